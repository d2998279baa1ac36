/*
 * Callback for a decoded message object, together with a ReplyAdapter for answering it.
 */
package messaging;

import shared.ReplyAdapter;

public interface MessageHandler {
    void onMessage(Object message, ReplyAdapter reply);
}
