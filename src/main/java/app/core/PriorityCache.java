/*
 * Holds a priority number and, at priority 0, writes one checkpoint row. register casts the row to
 * Callback2, prepares an upsert into traffic_ingestion_checkpoint, binds its nine columns and
 * steps the statement once. Any other priority throws before the connection is touched.
 */
package app.core;

/** One of an access object's statement caches, by its priority (TokenRepository keeps one at 0 and one at 1). */
public final class PriorityCache {
    public final int priority;

    public PriorityCache(int priority) {
        this.priority = priority;
    }

    /**
     * Writes row on connection (LambdaAdapter kinds 4 and 5). At 0 the row is the running session (a Callback2), kept
     * as row 1 of traffic_ingestion_checkpoint. Nothing builds kind 4, so the table of the cache at 1 and its row's
     * columns are not known.
     */
    public void register(DatabaseConnection connection, Object row) {
        if (priority != 0) {
            throw new UnsupportedOperationException("no table known for the statement cache at " + priority);
        }
        // The cast throws ClassCastException for any other row type, before any statement is
        // prepared.
        Callback2 checkpoint = (Callback2) row;
        // INSERT OR REPLACE overwrites a row with the same id, so writing the checkpoint again
        // keeps one row per id. The try-with-resources block closes the statement even when a bind
        // or the step throws.
        try (RoomStatement statement = connection.prepare("INSERT OR REPLACE INTO traffic_ingestion_checkpoint (id, sessionId, startTimeMs, lastTxBytes, lastRxBytes, lastSampleElapsedMs, lastSampleWallClockMs, pendingElapsedMillis, pendingElapsedSegments) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            // Each bind call takes the value first and the 1-based parameter index second,
            // following the order of the column list above.
            statement.bindLong((long) checkpoint.getId(), 1);
            statement.bindText(checkpoint.getSessionId(), 2);
            statement.bindLong(checkpoint.getStartTimeMs(), 3);
            statement.bindLong(checkpoint.getLastTxBytes(), 4);
            statement.bindLong(checkpoint.getLastRxBytes(), 5);
            statement.bindLong(checkpoint.getLastSampleElapsedMs(), 6);
            statement.bindLong(checkpoint.getLastSampleWallClockMs(), 7);
            statement.bindLong(checkpoint.getPendingElapsedMillis(), 8);
            statement.bindText(checkpoint.getPendingElapsedSegments(), 9);
            statement.step();
        }
    }
}
