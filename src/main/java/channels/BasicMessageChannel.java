/*
 * Pairs a channel name with the codec its messages use.
 */
package channels;

import messaging.MessageCodec;

public final class BasicMessageChannel {
    public final String name;
    public final MessageCodec codec;

    public BasicMessageChannel(String name, MessageCodec codec) {
        this.name = name;
        this.codec = codec;
    }
}
