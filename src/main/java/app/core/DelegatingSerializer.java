/*
 * A Serializer that holds another Serializer as its delegate.
 */
package app.core;

public final class DelegatingSerializer implements Serializer {
    public final Serializer delegate;

    public DelegatingSerializer(Serializer delegate) {
        this.delegate = delegate;
    }
}
