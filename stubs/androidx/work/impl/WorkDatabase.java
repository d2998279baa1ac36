// Stand-in for AndroidX WorkManager's WorkDatabase: its Preference table in an in-memory android.database.sqlite database.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.model.PreferenceDao;

public class WorkDatabase {
    /**
     * In memory only, unlike WorkManager's database file, so values vanish with it.
     */
    public final SQLiteDatabase db = SQLiteDatabase.create(null);

    public WorkDatabase() {
        db.execSQL("CREATE TABLE Preference (`key` TEXT NOT NULL PRIMARY KEY, long_value INTEGER)");
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public PreferenceDao preferenceDao() {
        return new PreferenceDao(db);
    }
}
