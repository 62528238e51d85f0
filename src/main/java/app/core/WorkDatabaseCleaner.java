/*
 * Runs a cleanup step on a SqlDatabase. Kind 0 deletes expired workspec rows itself, and kind 1
 * passes the database to a DispatchFunction2.
 */
package app.core;

public final class WorkDatabaseCleaner {
    public final int kind;
    public final Object source;

    public WorkDatabaseCleaner(RetryPolicy clock) {
        this.kind = 0;
        RuntimeSupport.checkParameter(clock, "clock");
        this.source = clock;
    }

    public WorkDatabaseCleaner(DispatchFunction2 source) {
        this.kind = 1;
        this.source = source;
    }

    public final void runCleanup(SqlDatabase db) {
        switch (kind) {
            case 0:
            {
                RuntimeSupport.checkParameter(db, "db");
                db.beginTransaction();
                try {
                    RetryPolicy clock = (RetryPolicy) source;
                    clock.getClass();
                    // A row is deleted only if its enqueue time plus retention falls before now
                    // minus the prune threshold. With now at 1,000,000 and a threshold of 100,000,
                    // a row at 800,000 plus 50,000 is deleted.
                    long cutoff = ((System.currentTimeMillis() - WorkPruning.pruneThresholdMillis));
                    SqlDatabase database = db;
                    database.execSql("DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < " + cutoff + " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))");
                    db.setTransactionSuccessful();
                } finally {
                    // endTransaction sits in finally so the transaction closes even when execSql
                    // throws. Success is marked only after the delete completes.
                    db.endTransaction();
                }
                return;
            }
            default:
                RuntimeSupport.checkParameter(db, "db");
                ((DispatchFunction2) source).execute(db);
                return;
        }
    }
}
