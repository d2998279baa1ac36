/*
 * Callback given an HttpRequest and a response object.
 */
package app.core;

public interface ResponseListener {
    void onResponse(HttpRequest request, Object response);
}
