// Stand-in for AndroidX AppCompat's i_2 runnable: kind 17 delivers a received websocket frame to the socket client.
package androidx.appcompat.widget;

public final class i_2 implements Runnable {
    public final int kind;
    public final Object holder;
    public final Object frame;

    public i_2(int kind, Object holder, Object frame) {
        this.kind = kind;
        this.holder = holder;
        this.frame = frame;
    }

    @Override
    public void run() {
        ((socket.SocketClient) ((io.sentry.PairHolder) holder).second).onFrame((frames.Frame) frame);
    }
}
