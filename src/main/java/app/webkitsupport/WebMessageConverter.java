/*
 * Reads the text that a web message carries from its boundary form.
 */
package app.webkitsupport;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;

public final class WebMessageConverter {
    // The message's text; a message without text (such as a binary payload) cannot be mapped and gives null.
    public static String fromBoundary(WebMessageBoundaryInterface message) {
        return message.getData();
    }
}
