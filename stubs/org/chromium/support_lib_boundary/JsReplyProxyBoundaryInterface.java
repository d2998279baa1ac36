// Stand-in for the WebView support library's JsReplyProxyBoundaryInterface: posts a reply back to the page.
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface extends IsomorphicObjectBoundaryInterface {
    void postMessage(String message);
}
