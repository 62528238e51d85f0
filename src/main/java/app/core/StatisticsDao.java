package app.core;

import android.database.sqlite.SQLiteOpenHelper;

/** The statistics database's access object (StatisticsDatabase.statisticsDao()), over its open helper. */
public final class StatisticsDao {
    public final SQLiteOpenHelper database;

    public StatisticsDao(SQLiteOpenHelper database) {
        this.database = database;
    }
}
