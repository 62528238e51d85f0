/*
 * Adapts a Scheduler to Clock3: every now() call runs the scheduler's execute once and returns the
 * unit marker, whatever the kind value.
 */
package app.core;

public final class TaskRunner implements Clock3 {
    public final int kind;
    public final Scheduler target;

    public TaskRunner(Scheduler scheduler, int kind) {
        this.kind = kind;
        this.target = scheduler;
    }

    @Override
    public final Object now() {
        switch (this.kind) {
            case 0:
                this.target.execute();
                return UnitMarker.INSTANCE;
            default:
                this.target.execute();
                return UnitMarker.INSTANCE;
        }
    }
}
