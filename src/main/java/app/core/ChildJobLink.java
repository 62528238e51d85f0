package app.core;

import kotlinx.coroutines.Job;

/**
 * Job node that passes cancellation of its owning job on to childJob and
 * reports a cancelled child back to the owning job.
 */
public final class ChildJobLink extends JobNodeBase implements ChildLink {
    public final JobState childJob;

    public ChildJobLink(JobState childJob) {
        this.childJob = childJob;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        // A cancelled child is reported to the owning job, which decides whether to accept it.
        return owner().cancelFromChild(cause);
    }

    @Override
    public final boolean onCancelling() {
        // Returning true makes this handler run as soon as the owner starts cancelling.
        return true;
    }

    @Override
    public final void handle(Throwable cause) {
        // Cancellation of the owner is passed down to the child.
        JobState parent = owner();
        childJob.cancelFromParent(parent);
    }
}
