/*
 * Wraps Room's database builder. The constructor creates Room's builder for the class and file
 * name straight away, addMigrations adds to that builder and returns this for chaining, and build
 * hands back the finished database typed as Object, so callers cast it to their own database
 * class.
 */
package app.core;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

/**
 * Builds a Room database by its class and file name with the migrations added (made by
 * DatabaseBuilders.create): Room's database builder.
 */
public final class DatabaseBuilder {
    public final Context context;
    public final Class<?> databaseClass;
    public final String name;
    private final RoomDatabase.Builder<?> builder;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DatabaseBuilder(Context context, Class<?> databaseClass, String name) {
        this.context = context;
        this.databaseClass = databaseClass;
        this.name = name;
        this.builder = Room.databaseBuilder(context, (Class) databaseClass, name);
    }

    public DatabaseBuilder addMigrations(Migration... migrations) {
        builder.addMigrations(migrations);
        return this;
    }

    public Object build() {
        return builder.build();
    }
}
