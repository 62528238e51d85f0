package app.core;

/**
 * Stand-in: androidx.sqlite's SQLiteStatement (Room's prepared statement over a connection), with
 * the members its callers here use: the result's column count and names, and close.
 */
public interface RoomStatement extends AutoCloseable {
    int getColumnCount();

    /** Name of result column {@code index}, as the query wrote it (a quoted name keeps its quotes). */
    String getColumnName(int index);

    @Override
    void close();
}
