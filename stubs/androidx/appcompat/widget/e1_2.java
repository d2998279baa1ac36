// Stand-in for AndroidX AppCompat's obfuscated widget callback e1: one int callback.
package androidx.appcompat.widget;

public interface e1_2 {
    void a(int value);
}
