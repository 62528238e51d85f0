/*
 * A static factory whose only job is to construct a DatabaseBuilder from a context, a database
 * class and a file name.
 */
package app.core;

import android.content.Context;

/** Where a database build starts: the class to build and its file name. */
public final class DatabaseBuilders {
    private DatabaseBuilders() {
    }

    public static DatabaseBuilder create(Context context, Class<?> databaseClass, String name) {
        return new DatabaseBuilder(context, databaseClass, name);
    }
}
