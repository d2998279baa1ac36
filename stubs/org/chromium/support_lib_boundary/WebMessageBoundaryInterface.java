// Stand-in for the WebView support library's WebMessageBoundaryInterface: a message from the WebView host.
package org.chromium.support_lib_boundary;

public interface WebMessageBoundaryInterface {
    String getData();
}
