/*
 * Carries a handler's answer back to the caller. reply() turns the object into bytes and hands
 * them to the stored BinaryReply.
 */
package shared;

import channels.BasicMessageChannel;
import dart.BinaryReply;
import io.sentry.PairHolder;

// Encodes a reply with the codec of owner's channel.
public final class ReplyAdapter {
    public final PairHolder owner;
    public final BinaryReply reply;

    public ReplyAdapter(PairHolder owner, BinaryReply reply, int kind) {
        this.owner = owner;
        this.reply = reply;
    }

    public void reply(Object message) {
        // owner.second must be a BasicMessageChannel, or the cast throws ClassCastException.
        reply.reply(((BasicMessageChannel) owner.second).codec.encodeMessage(message));
    }
}
