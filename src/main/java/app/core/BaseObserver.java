/*
 * Base for observers; onEvent ignores every notification unless a subclass overrides it.
 */
package app.core;

public abstract class BaseObserver {
    public void onEvent(Notification notification) {
    }
}
