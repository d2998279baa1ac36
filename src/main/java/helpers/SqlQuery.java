package helpers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.function.Function;

public final class SqlQuery {
    private final SQLiteDatabase db;
    private final String sql;
    private String[] args;

    public SqlQuery(SQLiteDatabase db, String sql) {
        this.db = db;
        this.sql = sql;
    }

    public SqlQuery binding(String... args) {
        this.args = args;
        return this;
    }

    public <T> T firstValue(Function<Cursor, T> mapper) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? mapper.apply(cursor) : null;
        }
    }
}
