// Stand-in for Google Play services' GoogleApiAvailability: the shared availability checker.
package com.google.android.gms.common;

public final class b_2 extends c_2 {
    public static final b_2 d = new b_2();
}
