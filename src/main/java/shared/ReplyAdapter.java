package shared;

import channels.BasicMessageChannel;
import dart.BinaryReply;
import io.sentry.n3_2;

// Encodes a reply with the codec of owner's channel.
public final class ReplyAdapter {
    public final n3_2 owner;
    public final BinaryReply reply;

    public ReplyAdapter(n3_2 owner, BinaryReply reply, int kind) {
        this.owner = owner;
        this.reply = reply;
    }

    public void reply(Object message) {
        reply.reply(((BasicMessageChannel) owner.second).codec.encodeMessage(message));
    }
}
