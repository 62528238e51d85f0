package com.jalsavik.aegissole.core.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.DatabaseBuilder;
import app.core.StatisticsDao;

import java.util.List;

/**
 * The usage statistics database ("statistics.db", schema version 2), built by the app component's
 * factory (ServiceFactory id 80) through DatabaseBuilders. A new file gets the version 2 tables;
 * an older file is brought up by the migrations given to the builder.
 */
public final class StatisticsDatabase extends SQLiteOpenHelper {
    public static final int VERSION = 2;
    public static final Companion Companion = new Companion();
    /** The schema steps an installed file may need; the sources hold none before version 2. */
    public static final DatabaseBuilder.Migration[] MIGRATIONS = {};

    public final List<DatabaseBuilder.Migration> migrations;
    private StatisticsDao statisticsDao;

    public StatisticsDatabase(Context context, String name, List<DatabaseBuilder.Migration> migrations) {
        super(context, name, null, VERSION);
        this.migrations = migrations;
    }

    public synchronized StatisticsDao statisticsDao() {
        if (statisticsDao == null) {
            statisticsDao = new StatisticsDao(this);
        }
        return statisticsDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `daily_usage` (`date` TEXT NOT NULL, `uploadBytes` INTEGER NOT NULL, `downloadBytes` INTEGER NOT NULL, `sessionCount` INTEGER NOT NULL, `protectedSeconds` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `traffic_ingestion_checkpoint` (`id` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `startTimeMs` INTEGER NOT NULL, `lastTxBytes` INTEGER NOT NULL, `lastRxBytes` INTEGER NOT NULL, `lastSampleElapsedMs` INTEGER NOT NULL, `lastSampleWallClockMs` INTEGER NOT NULL, `pendingElapsedMillis` INTEGER NOT NULL, `pendingElapsedSegments` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `completed_traffic_session` (`sessionId` TEXT NOT NULL, `completedAtMs` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))");
    }

    /** Runs the migrations step by step from the file's version; a missing step fails the open. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int version = oldVersion;
        while (version < newVersion) {
            DatabaseBuilder.Migration step = null;
            for (DatabaseBuilder.Migration migration : migrations) {
                if (migration.startVersion == version && migration.endVersion > version) {
                    step = migration;
                    break;
                }
            }
            if (step == null) {
                throw new IllegalStateException("No migration of statistics.db from version " + version + " to " + newVersion);
            }
            step.migrate(db);
            version = step.endVersion;
        }
    }

    /** The database's companion; the factory only touches it. */
    public static final class Companion {
        private Companion() {
        }
    }
}
