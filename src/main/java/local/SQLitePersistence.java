/*
 * Opens one writable SQLite database in the constructor and keeps it for the object's life.
 * execute runs a statement with bound arguments, and query wraps a read statement in an SqlQuery
 * over that same database.
 */
package local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import helpers.SqlQuery;

// The local store in SQLite (in memory for a null name), with the bundle cache's tables.
public final class SQLitePersistence {
    private final SQLiteDatabase db;

    public SQLitePersistence(Context context, String name) {
        // getWritableDatabase is called at once, so the tables exist before the constructor
        // returns; onCreate runs only when the database is new, at schema version 1.
        db = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Creation time is split into seconds and nanos columns, which is the shape a
                // Timestamp is rebuilt from when read back.
                db.execSQL("CREATE TABLE bundles (bundle_id TEXT PRIMARY KEY, schema_version INTEGER, create_time_seconds INTEGER, create_time_nanos INTEGER, total_documents INTEGER, total_bytes INTEGER)");
                db.execSQL("CREATE TABLE named_queries (name TEXT PRIMARY KEY, read_time_seconds INTEGER, read_time_nanos INTEGER, bundled_query_proto BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public void execute(String sql, Object[] args) {
        // Args bind to the ? placeholders in order; execSQL throws SQLException if the statement
        // fails.
        db.execSQL(sql, args);
    }

    public SqlQuery query(String sql) {
        return new SqlQuery(db, sql);
    }
}
