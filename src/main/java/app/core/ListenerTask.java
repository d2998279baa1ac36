/*
 * A Runnable that hands one fixed fetch status to one listener on whichever thread runs it.
 */
package app.core;

public final class ListenerTask implements Runnable {
    public final FetchStatus status;
    public final listeners.FetchListener listener;

    public ListenerTask(FetchManager manager, FetchStatus status, listeners.FetchListener listener, int kind) {
        this.status = status;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.onStatus(this.status);
    }
}
