/*
 * Callback for a raw message arriving on a channel, given the bytes and a BinaryReply to answer
 * with.
 */
package messaging;

import dart.BinaryReply;

import java.nio.ByteBuffer;

public interface BinaryMessageHandler {
    void onMessage(ByteBuffer message, BinaryReply reply);
}
