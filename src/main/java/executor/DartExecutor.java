package executor;

import dart.BinaryReply;
import io.flutter.embedding.engine.FlutterJNI;
import messaging.BinaryMessageHandler;
import messaging.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;

public final class DartExecutor implements BinaryMessenger {
    public final FlutterJNI flutterJNI;
    public final HashMap<String, BinaryMessageHandler> handlers = new HashMap<>();

    public DartExecutor(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        flutterJNI.dispatchPlatformMessage(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        handlers.put(channel, handler);
    }

    // A message from Dart; a channel with no handler gets an empty answer.
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
