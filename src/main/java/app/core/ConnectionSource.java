package app.core;

import androidx.room.RoomDatabase;

/** A Room database as its generated access objects take it: the database they run their statements on. */
public abstract class ConnectionSource extends RoomDatabase {
}
