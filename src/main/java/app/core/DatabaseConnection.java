package app.core;

/**
 * Abstraction of a database connection.
 */
public interface DatabaseConnection extends AutoCloseable {
    /**
     * Callers close the connection through AutoCloseable.
     */
    RoomStatement prepare(String sql);
}
