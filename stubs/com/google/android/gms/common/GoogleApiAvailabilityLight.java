// Stand-in for Google Play services' GoogleApiAvailabilityLight: checks the installed Play services package.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailabilityLight {
    // 0 when Play services is installed at minVersion or later, 1 when missing, 2 when too old.
    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        // A disabled package still gives 0 here; Play services returns 3.
        return info.versionCode < minVersion ? 2 : 0;
    }
}
