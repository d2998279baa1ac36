/*
 * Builds a ReplyProxy around a boundary object when called.
 */
package app.webkitsupport;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import java.util.concurrent.Callable;

// Creates the app-side peer of a reply boundary; kind 0, the only one used, is a ReplyProxy.
public final class ReplyProxyFactory implements Callable<Object> {
    private final IsomorphicObjectBoundaryInterface boundary;

    public ReplyProxyFactory(IsomorphicObjectBoundaryInterface boundary, int kind) {
        this.boundary = boundary;
    }

    @Override
    public Object call() {
        // The boundary must also implement JsReplyProxyBoundaryInterface, or the cast throws
        // ClassCastException; each call makes a new wrapper.
        return new ReplyProxy((JsReplyProxyBoundaryInterface) this.boundary);
    }
}
