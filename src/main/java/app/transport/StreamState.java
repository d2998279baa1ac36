/*
 * Per-stream headers and request path, set together when they are ready.
 */
package app.transport;

import app.rpc.Headers;

public final class StreamState {
    public final Object lock = new Object();
    /**
     * Both stay null until onHeadersReady runs.
     */
    public Headers headers;
    public String path;

    // Called under the lock once the request's headers and path are known.
    public static void onHeadersReady(StreamState state, Headers headers, String path) {
        state.headers = headers;
        state.path = path;
    }
}
