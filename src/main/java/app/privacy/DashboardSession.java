/*
 * Holds a device session id, its expiry and the callbacks for one privacy dashboard session.
 */
package app.privacy;

public final class DashboardSession {
    public final String deviceSessionId;
    public final long expiresIn;
    public final Object callbacks;

    public DashboardSession(String deviceSessionId, long expiresIn, Object callbacks) {
        this.deviceSessionId = deviceSessionId;
        this.expiresIn = expiresIn;
        this.callbacks = callbacks;
    }
}
