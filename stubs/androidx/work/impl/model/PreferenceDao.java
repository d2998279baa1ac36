// Stand-in for AndroidX WorkManager's PreferenceDao: reads and writes the Preference table.
package androidx.work.impl.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class PreferenceDao {
    private final SQLiteDatabase db;

    public PreferenceDao(SQLiteDatabase db) {
        this.db = db;
    }

    // Null when the key has no value.
    public Long getLongValue(String key) {
        try (Cursor cursor = db.rawQuery("SELECT long_value FROM Preference WHERE `key` = ?", new String[]{key})) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
        }
    }

    // Throws when the insert fails.
    public void insertPreference(Preference preference) {
        db.execSQL("INSERT OR REPLACE INTO Preference (`key`, long_value) VALUES (?, ?)", new Object[]{preference.key, preference.value});
    }
}
