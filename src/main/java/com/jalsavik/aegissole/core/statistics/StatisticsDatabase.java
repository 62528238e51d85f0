package com.jalsavik.aegissole.core.statistics;

import androidx.room.migration.Migration;

import app.core.ConnectionSource;
import app.core.StatisticsDao;

/**
 * The usage statistics database ("statistics.db", schema version 2: daily_usage,
 * traffic_ingestion_checkpoint, completed_traffic_session), a Room database built by the app component's
 * factory (ServiceFactory id 80) through DatabaseBuilders. Room opens it through StatisticsDatabase_Impl
 * (the class Room's compiler makes), whose open delegate is StatisticsSchemaDelegate; an older file is
 * brought up by the migrations given to the builder.
 */
public abstract class StatisticsDatabase extends ConnectionSource {
    public static final int VERSION = 2;
    public static final Companion Companion = new Companion();
    /** The schema steps an installed file may need; the sources hold none before version 2. */
    public static final Migration[] MIGRATIONS = {};

    public abstract StatisticsDao statisticsDao();

    /** The database's companion; the factory only touches it. */
    public static final class Companion {
        private Companion() {
        }
    }
}
