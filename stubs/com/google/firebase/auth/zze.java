// Stand-in for Firebase Auth's zze: the extra sign-in info a result can carry.
package com.google.firebase.auth;

public class zze {
}
