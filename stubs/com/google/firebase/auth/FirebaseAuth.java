// Stand-in for Firebase Auth's FirebaseAuth: holds the signed-in user's token and tells listeners when it changes; no sign-in service.
package com.google.firebase.auth;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class FirebaseAuth {
    public String token;
    public final List<Consumer<String>> listeners = new CopyOnWriteArrayList<>();

    public void signIn(String token) {
        this.token = token;
        listeners.forEach(listener -> listener.accept(token));
    }
}
