// Stand-in for Google Play services' Api.Client: what a client needs of Play services.
package com.google.android.gms.common.api;

public interface g_2 {
    boolean requiresGooglePlayServices();

    int getMinApkVersion();
}
