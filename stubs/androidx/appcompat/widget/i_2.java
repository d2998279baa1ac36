// Stand-in for AndroidX AppCompat's i_2 runnable: kind 17 delivers a received websocket frame to the socket client.
package androidx.appcompat.widget;

public final class i_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public i_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        ((socket.SocketClient) ((io.sentry.PairHolder) a).second).onFrame((frames.Frame) b);
    }
}
