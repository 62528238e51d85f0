/*
 * Drives the schema of a statistics database through its lifecycle. It creates and drops three
 * tables: daily usage totals, a single-id traffic ingestion checkpoint, and completed session ids.
 * It also stores an identity hash in room_master_table, forwards open events to the database and
 * runs a hook after migration. After a migration, validateMigration compares each table's actual
 * layout with the one declared here, so the CREATE statements and the expected column maps must
 * change together.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.statistics.StatisticsDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class StatisticsSchemaDelegate extends DelegateCallback {
    /**
     * Receives onDatabaseOpened on every open.
     */
    public final StatisticsDatabase_Impl database;

    @Override
    public final void createAllTables(DatabaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        MathUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `daily_usage` (`date` TEXT NOT NULL, `uploadBytes` INTEGER NOT NULL, `downloadBytes` INTEGER NOT NULL, `sessionCount` INTEGER NOT NULL, `protectedSeconds` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        MathUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `traffic_ingestion_checkpoint` (`id` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `startTimeMs` INTEGER NOT NULL, `lastTxBytes` INTEGER NOT NULL, `lastRxBytes` INTEGER NOT NULL, `lastSampleElapsedMs` INTEGER NOT NULL, `lastSampleWallClockMs` INTEGER NOT NULL, `pendingElapsedMillis` INTEGER NOT NULL, `pendingElapsedSegments` TEXT NOT NULL, PRIMARY KEY(`id`))");
        MathUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `completed_traffic_session` (`sessionId` TEXT NOT NULL, `completedAtMs` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))");
        MathUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row. Room compares this stored hash
        // with the first hash passed to the superclass, so the two literals must stay equal.
        MathUtils.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6af5531ff4a5bc279c96539c045dd0c9')");
    }

    @Override
    public final void dropAllTables(DatabaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        MathUtils.execSql(connection, "DROP TABLE IF EXISTS `daily_usage`");
        MathUtils.execSql(connection, "DROP TABLE IF EXISTS `traffic_ingestion_checkpoint`");
        MathUtils.execSql(connection, "DROP TABLE IF EXISTS `completed_traffic_session`");
    }

    @Override
    public final void onCreate(DatabaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
    }

    @Override
    public final void onOpen(DatabaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        database.onDatabaseOpened(connection);
    }

    @Override
    public final void onPreMigrate(DatabaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
    }

    @Override
    public final void onPostMigrate(DatabaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // Runs once a migration has finished, after the tables have been altered.
        EncoderImpl.afterMigration(connection);
    }

    @Override
    public final ValidationResult validateMigration(DatabaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        Map columnMap = new LinkedHashMap();
        // The second argument is 1 only for the column that the CREATE statement declares as
        // PRIMARY KEY, and 0 for the rest.
        columnMap.put("date", (new TableColumn("date", 1, "TEXT", null, 1, true)));
        columnMap.put("uploadBytes", (new TableColumn("uploadBytes", 0, "INTEGER", null, 1, true)));
        columnMap.put("downloadBytes", (new TableColumn("downloadBytes", 0, "INTEGER", null, 1, true)));
        columnMap.put("sessionCount", (new TableColumn("sessionCount", 0, "INTEGER", null, 1, true)));
        columnMap.put("protectedSeconds", (new TableColumn("protectedSeconds", 0, "INTEGER", null, 1, true)));
        // The CREATE statements declare no foreign keys or indices, so both sets stay empty.
        Set foreignKeys = new LinkedHashSet();
        Set indices = new LinkedHashSet();
        TableInfo expected = new TableInfo("daily_usage", columnMap, foreignKeys, indices);
        // Reads the table as it exists on the connection after migration.
        TableInfo found = TableInfoReader.read(connection, "daily_usage");
        if (!expected.equals(found)) {
            // The failure message names the table and its entity class, followed by the expected
            // and found layouts for comparison.
            return new ValidationResult(false, "daily_usage(com.jalsavik.aegissole.core.statistics.DailyUsage).\n Expected:\n" + expected + "\n Found:\n" + found);
        } else {
            columnMap = new LinkedHashMap();
            columnMap.put("id", (new TableColumn("id", 1, "INTEGER", null, 1, true)));
            columnMap.put("sessionId", (new TableColumn("sessionId", 0, "TEXT", null, 1, true)));
            columnMap.put("startTimeMs", (new TableColumn("startTimeMs", 0, "INTEGER", null, 1, true)));
            columnMap.put("lastTxBytes", (new TableColumn("lastTxBytes", 0, "INTEGER", null, 1, true)));
            columnMap.put("lastRxBytes", (new TableColumn("lastRxBytes", 0, "INTEGER", null, 1, true)));
            columnMap.put("lastSampleElapsedMs", (new TableColumn("lastSampleElapsedMs", 0, "INTEGER", null, 1, true)));
            columnMap.put("lastSampleWallClockMs", (new TableColumn("lastSampleWallClockMs", 0, "INTEGER", null, 1, true)));
            columnMap.put("pendingElapsedMillis", (new TableColumn("pendingElapsedMillis", 0, "INTEGER", null, 1, true)));
            columnMap.put("pendingElapsedSegments", (new TableColumn("pendingElapsedSegments", 0, "TEXT", null, 1, true)));
            foreignKeys = new LinkedHashSet();
            indices = new LinkedHashSet();
            expected = new TableInfo("traffic_ingestion_checkpoint", columnMap, foreignKeys, indices);
            found = TableInfoReader.read(connection, "traffic_ingestion_checkpoint");
            if (!expected.equals(found)) {
                return new ValidationResult(false, "traffic_ingestion_checkpoint(com.jalsavik.aegissole.core.statistics.TrafficIngestionCheckpointEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            } else {
                columnMap = new LinkedHashMap();
                columnMap.put("sessionId", (new TableColumn("sessionId", 1, "TEXT", null, 1, true)));
                columnMap.put("completedAtMs", (new TableColumn("completedAtMs", 0, "INTEGER", null, 1, true)));
                foreignKeys = new LinkedHashSet();
                indices = new LinkedHashSet();
                expected = new TableInfo("completed_traffic_session", columnMap, foreignKeys, indices);
                found = TableInfoReader.read(connection, "completed_traffic_session");
                return !expected.equals(found) ? new ValidationResult(false, "completed_traffic_session(com.jalsavik.aegissole.core.statistics.CompletedTrafficSessionEntity).\n Expected:\n" + expected + "\n Found:\n" + found) : new ValidationResult(true, null);
            }
        }
    }

    public StatisticsSchemaDelegate(StatisticsDatabase_Impl database) {
        // Passes 2 and two hash strings to the superclass; the first hash is the same literal that
        // createAllTables writes into room_master_table.
        super(2, "6af5531ff4a5bc279c96539c045dd0c9", "0829805f3d91931dd216e5207325bd51");
        this.database = database;
    }

    /** Reads a table's layout from the database (Room's TableInfo.read), for the check above. */
    static final class TableInfoReader {
        /**
         * Converts Room's result into this module's TableInfo, so it can be compared with the
         * expected layouts built above.
         */
        static TableInfo read(DatabaseConnection connection, String tableName) {
            return new TableInfo(androidx.room.util.TableInfo.Companion.read(RoomConnection.raw(connection), tableName));
        }
    }
}
