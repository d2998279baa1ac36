// Stand-in for Google Play services' GoogleApiAvailability: the shared availability checker.
package com.google.android.gms.common;

public final class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    public static final GoogleApiAvailability instance = new GoogleApiAvailability();
}
