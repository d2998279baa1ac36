/*
 * Backs a dynamic proxy that acts as a consumer of values: accept passes values of the chosen
 * class to a LayoutCallback, and equals and hashCode go by the proxy's identity.
 */
package app.window;

import app.layout.LayoutCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

// Plays a java.util.function.Consumer: accepted values of the class go to the callback.
public final class ConsumerHandler implements InvocationHandler {
    private final kotlin.jvm.internal.ClassReference clazz;
    private final LayoutCallback callback;

    public ConsumerHandler(kotlin.jvm.internal.ClassReference clazz, LayoutCallback callback) {
        this.clazz = clazz;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "accept":
                // Values that are not instances of clazz are dropped without notice.
                if (clazz.isInstance(args[0])) {
                    callback.accept(args[0]);
                }
                return null;
            case "equals":
                // Identity equality and hashing let a collection that holds the proxy find it
                // again by that same instance.
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                // Any other method, toString included, throws UnsupportedOperationException, so
                // printing or logging the proxy fails.
                throw new UnsupportedOperationException(method.getName());
        }
    }
}
