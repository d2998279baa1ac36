// Stand-in for Flutter's engine binding: the host that takes platform messages for Dart; here it drops them.
package io.flutter.embedding.engine;

import dart.BinaryReply;

import java.nio.ByteBuffer;

public class FlutterJNI {
    public void dispatchPlatformMessage(String channel, ByteBuffer message, BinaryReply reply) {
    }
}
