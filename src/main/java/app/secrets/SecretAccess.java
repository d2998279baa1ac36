package app.secrets;

// A token a caller shows to get at secret key bytes.
public final class SecretAccess {
}
