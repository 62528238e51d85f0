package app.core;

/**
 * Stand-in: the coroutine job base whose failure handler ActionHandler2 case 7 references
 * (kotlinx's JobSupport.handleJobException); the first commit's AbstractJobBase.kt stays out.
 */
public abstract class AbstractJobBase {
    public abstract void handleFailure(Throwable exception);
}
