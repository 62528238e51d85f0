package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a database class by its file name and the migrations added (made by DatabaseBuilders.create).
 * build() calls the class's (Context, String, List) constructor.
 */
public final class DatabaseBuilder {
    public final Context context;
    public final Class<?> databaseClass;
    public final String name;
    public final List<Migration> migrations = new ArrayList<>();

    public DatabaseBuilder(Context context, Class<?> databaseClass, String name) {
        this.context = context;
        this.databaseClass = databaseClass;
        this.name = name;
    }

    public DatabaseBuilder addMigrations(Migration... migrations) {
        this.migrations.addAll(Arrays.asList(migrations));
        return this;
    }

    public Object build() {
        try {
            return databaseClass.getConstructor(Context.class, String.class, List.class)
                    .newInstance(context, name, new ArrayList<>(migrations));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + databaseClass.getName(), e);
        }
    }

    /** One schema step, from startVersion to endVersion. */
    public abstract static class Migration {
        public final int startVersion;
        public final int endVersion;

        protected Migration(int startVersion, int endVersion) {
            this.startVersion = startVersion;
            this.endVersion = endVersion;
        }

        public abstract void migrate(android.database.sqlite.SQLiteDatabase db);
    }
}
