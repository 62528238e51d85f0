package app.core;

import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.Executor;

public abstract class DispatcherBase extends ExecutorDispatcherBase {
    public ExecutorDispatch dispatcher;

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        // Normal dispatch uses mode 6 and yield uses mode 2; the meaning of each mode is set by
        // ExecutorDispatch.
        ExecutorDispatch.dispatch(this.dispatcher, block, 6);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        ExecutorDispatch.dispatch(this.dispatcher, block, 2);
    }

    @Override
    public final Executor getExecutor() {
        return this.dispatcher;
    }
}
