/*
 * Holds the continuation state for the suspending StatisticsViewModel.refresh. It keeps the
 * resumed result, a state word and pending locals, and resumes by calling refresh again with
 * itself.
 */
package app.core;

import java.util.List;

public final class RefreshContinuation extends SuspendContinuation {
    public Object result;

    public int state;
    public List pendingList;

    public final StatisticsViewModel owner;

    public StatisticsItem pendingItem;
    public StatisticsViewModel delegate;

    public RefreshContinuation(StatisticsViewModel owner, CoroutineCallback completion) {
        super(completion);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return StatisticsViewModel.refresh(this.owner, this);
    }

}
