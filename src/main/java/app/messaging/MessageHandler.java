/*
 * Receives a message buffer together with the Reply to answer it.
 */
package app.messaging;

import app.reply.Reply;

import java.nio.ByteBuffer;

public interface MessageHandler {
    void onMessage(ByteBuffer message, Reply reply);
}
