/*
 * App-side wrapper that forwards posted text messages to the reply boundary object.
 */
package app.webkitsupport;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class ReplyProxy {
    private final JsReplyProxyBoundaryInterface boundary;

    public ReplyProxy(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public void postMessage(String message) {
        this.boundary.postMessage(message);
    }
}
