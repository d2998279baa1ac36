/*
 * Declares the one method through which an Android Handler is passed to an implementer.
 */
package platform;

import android.os.Handler;

public interface HandlerSink {
    void setHandler(Handler handler);
}
