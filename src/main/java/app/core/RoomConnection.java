/*
 * Adapts an androidx.sqlite connection and its statements to the app's DatabaseConnection and
 * RoomStatement interfaces. prepare wraps each compiled statement in the nested Statement, which
 * forwards every call and turns the app interface's value-first argument order into the
 * index-first order androidx uses. A caller owns every statement it prepared and must close it
 * separately from the connection.
 */
package app.core;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * A Room connection (androidx.sqlite's SQLiteConnection) as the app's generated database code takes it
 * ({@link DatabaseConnection}, statements as {@link RoomStatement}).
 */
public final class RoomConnection implements DatabaseConnection {
    public final SQLiteConnection connection;

    public RoomConnection(SQLiteConnection connection) {
        this.connection = connection;
    }

    /** The Room connection under a DatabaseConnection this class made. */
    public static SQLiteConnection raw(DatabaseConnection connection) {
        // The cast throws ClassCastException for any other DatabaseConnection implementation, and
        // the caller gets the very connection this wrapper uses.
        return ((RoomConnection) connection).connection;
    }

    @Override
    public RoomStatement prepare(String sql) {
        // Each call compiles a new statement with no caching, so preparing the same SQL twice
        // gives two statements that each must be closed.
        return new Statement(connection.prepare(sql));
    }

    @Override
    public void close() {
        connection.close();
    }

    /**
     * Package-private, so callers see it only as a RoomStatement.
     */
    static final class Statement implements RoomStatement {
        private final SQLiteStatement statement;

        Statement(SQLiteStatement statement) {
            this.statement = statement;
        }

        @Override
        public void bindText(String value, int index) {
            // Arguments arrive value first and are passed index first; bind indices start at 1, as
            // in SQLite.
            statement.bindText(index, value);
        }

        @Override
        public void bindLong(long value, int index) {
            statement.bindLong(index, value);
        }

        @Override
        public void bindLong(int index, long value) {
            // This is the index-first overload of the interface; both bindLong forms end in the
            // same androidx call.
            statement.bindLong(index, value);
        }

        @Override
        public void bindString(String value, int index) {
            // bindString is another name for bindText, with the same value-first order.
            statement.bindText(index, value);
        }

        @Override
        public boolean step() {
            // step returns true while a result row is available and false once the statement has
            // finished.
            return statement.step();
        }

        @Override
        public void executeUpdate() {
            // Runs the statement once and drops step's result, for writes whose rows are not read.
            statement.step();
        }

        @Override
        public long getLong(int index) {
            // Column indices start at 0, unlike the 1-based bind indices.
            return statement.getLong(index);
        }

        @Override
        public String getText(int index) {
            return statement.getText(index);
        }

        @Override
        public int getColumnCount() {
            return statement.getColumnCount();
        }

        @Override
        public String getColumnName(int index) {
            return statement.getColumnName(index);
        }

        @Override
        public void close() {
            statement.close();
        }
    }
}
