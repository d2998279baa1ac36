/*
 * Immutable error code plus an optional message. Two shared instances carry codes 1 and 2 with no
 * message.
 */
package app.core;

public final class ErrorInfo {
    public static final ErrorInfo CHANNEL_ERROR = new ErrorInfo(1, null);
    public static final ErrorInfo NETWORK_ERROR = new ErrorInfo(2, null);
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        // Formats as "[Error:<name for code>] <message>". A null message appears as the text
        // "null".
        return "[Error:" + com.google.crypto.tink.shaded.protobuf.z0_2.errorName(this.code) + "] " + this.message;
    }
}
