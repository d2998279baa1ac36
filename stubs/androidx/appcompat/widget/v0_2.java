// Stand-in for AndroidX AppCompat's obfuscated widget callback v0: one int callback.
package androidx.appcompat.widget;

public interface v0_2 {
    void g(int value);
}
