package dart;

import java.nio.ByteBuffer;

public interface BinaryReply {
    // A null reply is an empty answer.
    void reply(ByteBuffer reply);
}
