package app.core;

/**
 * Stand-in: androidx.sqlite's SQLiteStatement (Room's prepared statement over a connection), with
 * the members its callers here use: the result's column count and names, and close; binding (value first,
 * then the 1-based index, as most callers write it; bindLong also index first, as SQLiteStatement has it),
 * stepping, running an update, and reading columns. {@link RoomConnection} serves it over Room's real
 * statement.
 */
public interface RoomStatement extends AutoCloseable {
    int getColumnCount();

    /** Name of result column {@code index}, as the query wrote it (a quoted name keeps its quotes). */
    String getColumnName(int index);

    void bindText(String value, int index);

    void bindLong(long value, int index);

    void bindLong(int index, long value);

    void bindString(String value, int index);

    /** Runs the statement to its next row; false when there is none. */
    boolean step();

    /** Runs an INSERT, UPDATE or DELETE statement. */
    void executeUpdate();

    long getLong(int index);

    String getText(int index);

    @Override
    void close();
}
