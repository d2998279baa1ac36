// Stand-in for Firebase Auth's internal zzx: a sign-in result of user a, additional info b and extra info c.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.zze;

public class zzx implements AuthResult {
    public final Object a;
    public final Object b;
    public final zze c;

    public zzx(Object a, Object b, zze c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
