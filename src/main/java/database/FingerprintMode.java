package database;

public enum FingerprintMode {
    WITH_PRIORITY, VALUE_ONLY
}
