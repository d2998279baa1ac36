/*
 * Carries the HTTP response code of a request.
 */
package app.core;

public final class HttpRequest {
    public int responseCode;
}
