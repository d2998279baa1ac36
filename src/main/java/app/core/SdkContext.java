/*
 * Holds the application Context in a volatile static field that is visible across threads.
 */
package app.core;

import android.content.Context;

public final class SdkContext {
    public static volatile Context appContext;
}
