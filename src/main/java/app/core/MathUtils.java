package app.core;

import androidx.sqlite.SQLite;

/** androidx.sqlite's SQLite.execSQL under the name the generated schema code calls. */
public final class MathUtils {
    private MathUtils() {
    }

    /** Runs one statement that returns no rows. */
    public static void execSql(DatabaseConnection connection, String sql) {
        SQLite.execSQL(RoomConnection.raw(connection), sql);
    }
}
