/*
 * Sends and receives method calls on one named channel over a BinaryMessenger. invokeMethod
 * encodes the call and hands the raw reply bytes to the callback without decoding them.
 * setMethodCallHandler decodes each incoming message into a MethodCall and gives the handler a
 * Result that encodes its answer onto that message's reply.
 */
package messaging;

import dart.BinaryReply;

public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final JsonMethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        // Uses the shared JSON codec.
        this(messenger, name, JsonMethodCodec.INSTANCE, null);
    }

    public MethodChannel(BinaryMessenger messenger, String name, JsonMethodCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void invokeMethod(String method, Object arguments, BinaryReply callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)), callback);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> handler.onMethodCall(codec.decodeMethodCall(message), new Result() {
            @Override
            public void success(Object result) {
                // The result is wrapped in a one-element JSON array, so a null result, [null],
                // differs from a not-implemented reply.
                reply.reply(codec.encodeSuccessEnvelope(result));
            }

            @Override
            public void notImplemented() {
                // A reply with no bytes signals that the method is not handled here.
                reply.reply(null);
            }
        }));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
