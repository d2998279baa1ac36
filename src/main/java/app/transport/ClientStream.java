/*
 * One call of a method, with its own stream state and a GET flag that is false by default.
 */
package app.transport;

import app.rpc.MethodDescriptor;

public final class ClientStream {
    public final MethodDescriptor method;
    public final StreamState state = new StreamState();
    public boolean useGet;

    public ClientStream(MethodDescriptor method) {
        this.method = method;
    }
}
