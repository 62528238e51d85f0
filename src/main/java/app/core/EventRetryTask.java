/*
 * Packages deferred work for two kinds of owner, chosen by the constructor used and recorded in
 * mode. With an EventScheduler owner, schedule wraps the stored Runnable or Callable together with
 * the given handle and submits it to the scheduler's executor after the stored delay. With an
 * EventStore owner, retryFailedEvents bumps the attempt count of the given event ids, reports and
 * deletes events that reached 16 attempts, and then inserts a new record due delayMs after the
 * store clock's current time. The payload and timeUnit fields change meaning with the owner, so
 * each method casts them to the type its constructor stored.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EventRetryTask implements Scheduler, RetryCallable {
    public final int mode;
    public final Object owner;
    public final Object payload;
    public final long delayMs;
    /**
     * Holds a TimeUnit for the scheduler constructor and a RetryPolicy for the store constructor.
     */
    public final Object timeUnit;

    /**
     * Mode 0 expects task to be a Runnable; any other mode passed here makes schedule treat it as
     * a Callable.
     */
    public EventRetryTask(EventScheduler eventScheduler, Object task, long delay, TimeUnit timeUnit, int mode) {
        this.mode = mode;
        this.owner = eventScheduler;
        this.payload = task;
        this.delayMs = delay;
        this.timeUnit = timeUnit;
    }

    /**
     * Always sets mode 2; ids are the event row ids whose attempt counts are bumped.
     */
    public EventRetryTask(EventStore store, Iterable<Long> ids, RetryPolicy policy, long delayMs) {
        this.mode = 2;
        this.owner = store;
        this.payload = ids;
        this.timeUnit = policy;
        this.delayMs = delayMs;
    }

    @Override
    public ScheduledFuture schedule(ResidentialHandle residentialHandle) {
        switch (mode) {
            case 0:
                EventScheduler scheduler = (EventScheduler) owner;
                RunnableTask runnableTask = new RunnableTask(scheduler, (Runnable) payload, residentialHandle, 1);
                return scheduler.executor.schedule(runnableTask, delayMs, (TimeUnit) timeUnit);
            default:
                EventScheduler scheduler2 = (EventScheduler) owner;
                CallableTask callableTask = new CallableTask(scheduler2, (Callable) payload, residentialHandle, 0);
                return scheduler2.executor.schedule(callableTask, delayMs, (TimeUnit) timeUnit);
        }
    }

    @Override
    public Object retryFailedEvents() {
        EventStore eventStore = (EventStore) owner;
        EventDatabase eventDatabase = (EventDatabase) eventStore.database;
        eventDatabase.getClass();
        Iterable<Long> iterable = (Iterable) payload;
        // With no ids the update and cleanup are skipped, so an empty "in" list is never built,
        // but the new record below is still inserted.
        if (iterable.iterator().hasNext()) {
            String placeholders = EventDatabase.placeholders(iterable);
            String sql = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + placeholders;
            SQLiteDatabase database = eventDatabase.writableDatabase();
            // The increment, the per-transport count and the delete run in one transaction so the
            // rows reported as failed are the same rows removed; for example an event at 15
            // attempts becomes 16, is counted once for its transport and deleted.
            database.beginTransaction();
            try {
                database.compileStatement(sql).execute();
                Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        eventDatabase.recordFailure(count, EventReason.MAX_RETRIES_REACHED, transportName);
                    }
                } finally {
                    // Closed in a finally block so the cursor is released before the delete runs,
                    // even when recording a failure throws.
                    cursor.close();
                }
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                database.setTransactionSuccessful();
            } finally {
                // If setTransactionSuccessful was not reached, endTransaction rolls back, so an
                // exception above leaves attempt counts and rows unchanged.
                database.endTransaction();
            }
        }
        // The due time is the store clock's now plus delayMs, read after the cleanup has finished.
        eventDatabase.insert(new EventRecord(eventStore.clock.now() + delayMs, (RetryPolicy) timeUnit));
        return null;
    }
}
