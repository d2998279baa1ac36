// Stand-in for Firebase Auth's internal zzaj: holds the extra sign-in info d, null when there is none.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.zze;

public class zzaj {
    public zze d;

    public zzaj(zze d) {
        this.d = d;
    }
}
