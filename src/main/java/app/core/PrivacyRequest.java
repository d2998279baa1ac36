/*
 * A request that holds a PrivacyManager.
 */
package app.core;

public final class PrivacyRequest {
    public final PrivacyManager manager;

    public PrivacyRequest(PrivacyManager manager) {
        this.manager = manager;
    }
}
