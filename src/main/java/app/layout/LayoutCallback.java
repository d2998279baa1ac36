/*
 * Callback that receives a single info object.
 */
package app.layout;

public interface LayoutCallback {
    void accept(Object info);
}
