package app.core;

import androidx.sqlite.SQLite;

/**
 * Stand-in for the shrunk holder under this name, with the members the built code uses: androidx.sqlite's
 * SQLite.execSQL under the name the generated schema code calls, and the cached Filled.PrivacyTip icon the TV
 * settings build. The name's other members (math helpers) are not here.
 */
public final class MathUtils {
    public static ImageVector privacyTipIcon;

    private MathUtils() {
    }

    /** Runs one statement that returns no rows. */
    public static void execSql(DatabaseConnection connection, String sql) {
        SQLite.execSQL(RoomConnection.raw(connection), sql);
    }
}
