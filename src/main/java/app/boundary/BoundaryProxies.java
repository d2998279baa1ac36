/*
 * Wraps an InvocationHandler in a dynamic proxy that implements only the given interface and is
 * defined in this class's loader, so every call on the result reaches the handler's invoke.
 */
package app.boundary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class BoundaryProxies {
    // Views a host object, given as its invocation handler, through a boundary interface.
    public static <T> T castTo(Class<T> iface, InvocationHandler handler) {
        return iface.cast(Proxy.newProxyInstance(BoundaryProxies.class.getClassLoader(), new Class<?>[]{iface}, handler));
    }
}
