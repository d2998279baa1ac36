package connection;

import android.util.Log;

public final class LogWrapper {
    public final String tag;

    public LogWrapper(String tag) {
        this.tag = tag;
    }

    public void debug(String message, Throwable error) {
        Log.d(tag, message, error);
    }

    public void debugFormat(String format, Throwable error, Object... args) {
        debug(String.format(format, args), error);
    }
}
