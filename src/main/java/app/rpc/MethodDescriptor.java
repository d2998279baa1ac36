/*
 * Names an RPC method by its full name.
 */
package app.rpc;

public final class MethodDescriptor {
    public final String fullMethodName;

    public MethodDescriptor(String fullMethodName) {
        this.fullMethodName = fullMethodName;
    }
}
