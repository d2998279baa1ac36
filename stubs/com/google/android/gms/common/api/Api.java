// Stand-in for Google Play services' Api: its Client, what a client needs of Play services.
package com.google.android.gms.common.api;

public final class Api {
    public interface Client {
        boolean requiresGooglePlayServices();

        int getMinApkVersion();
    }
}
