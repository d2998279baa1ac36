/*
 * Callback interface that receives each FetchStatus reported to it through onStatus.
 */
package listeners;

public interface FetchListener {
    void onStatus(app.core.FetchStatus status);
}
