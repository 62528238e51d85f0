/*
 * Adapts Room's open delegate so that subclasses work on DatabaseConnection instead of
 * SQLiteConnection. Each final override of a RoomOpenDelegate callback wraps Room's connection in
 * a new RoomConnection and calls the matching abstract overload. Room therefore still drives the
 * create, migrate, validate and open steps, while the subclass only ever sees the wrapped type.
 * Room's onValidateSchema call ends up in validateMigration.
 */
package app.core;

import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

/**
 * Room's open delegate (RoomOpenDelegate: create, validate, migrate and open the schema) as a generated
 * database's delegate implements it here, on {@link DatabaseConnection}s: each of Room's calls is handed on
 * with the connection wrapped ({@link RoomConnection}); the schema check is validateMigration.
 */
public abstract class DelegateCallback extends RoomOpenDelegate {
    /**
     * The version and the two identity hashes go straight to Room, which compares them with the
     * values recorded in the database to decide whether to create, migrate or reject it.
     */
    protected DelegateCallback(int version, String identityHash, String legacyIdentityHash) {
        super(version, identityHash, legacyIdentityHash);
    }

    public abstract void createAllTables(DatabaseConnection connection);

    public abstract void dropAllTables(DatabaseConnection connection);

    public abstract void onCreate(DatabaseConnection connection);

    public abstract void onOpen(DatabaseConnection connection);

    public abstract void onPreMigrate(DatabaseConnection connection);

    public abstract void onPostMigrate(DatabaseConnection connection);

    public abstract ValidationResult validateMigration(DatabaseConnection connection);

    /**
     * These overrides are final, so a subclass cannot override the SQLiteConnection form and skip
     * the wrapping; it has to implement the DatabaseConnection overload instead.
     */
    @Override
    public final void createAllTables(SQLiteConnection connection) {
        createAllTables(new RoomConnection(connection));
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        dropAllTables(new RoomConnection(connection));
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
        onCreate(new RoomConnection(connection));
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        onOpen(new RoomConnection(connection));
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        onPreMigrate(new RoomConnection(connection));
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
        onPostMigrate(new RoomConnection(connection));
    }

    @Override
    public final ValidationResult onValidateSchema(SQLiteConnection connection) {
        return validateMigration(new RoomConnection(connection));
    }
}
