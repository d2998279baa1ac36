/*
 * Holds a Context and turns language tags into Locales.
 */
package app.localization;

import android.content.Context;

import java.util.Locale;

public final class LocalizedStrings {
    public final Context context;

    public LocalizedStrings(Context context) {
        this.context = context;
    }

    public static Locale parseLocale(String tag) {
        // Expects a hyphenated BCP 47 tag; "en-US" gives language en and country US.
        return Locale.forLanguageTag(tag);
    }
}
