/*
 * Holds what is needed to undo a reflective add: the remove method, the component and the
 * consumer.
 */
package app.window;

import java.lang.reflect.Method;

public final class ConsumerSubscription {
    private final Method removeMethod;
    private final Object component;
    private final Object consumer;

    public ConsumerSubscription(Method removeMethod, Object component, Object consumer) {
        this.removeMethod = removeMethod;
        this.component = component;
        this.consumer = consumer;
    }

    // Removes the consumer that was added.
    public void dispose() throws ReflectiveOperationException {
        // An exception thrown by the remove method arrives wrapped in InvocationTargetException; a
        // second dispose invokes the method again.
        removeMethod.invoke(component, consumer);
    }
}
