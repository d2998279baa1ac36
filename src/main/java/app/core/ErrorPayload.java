/*
 * An event payload that carries an error kind string.
 */
package app.core;

public final class ErrorPayload extends EventPayload {
    public final String kind;

    public ErrorPayload(String kind) {
        this.kind = kind;
    }
}
