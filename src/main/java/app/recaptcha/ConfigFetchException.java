/*
 * Checked exception that carries a message.
 */
package app.recaptcha;

// The reCAPTCHA config could not be fetched.
public final class ConfigFetchException extends Exception {
    public ConfigFetchException(String message) {
        super(message);
    }
}
