/*
 * Wraps an InitCallback so that the given thread pool is shut down once a result has been
 * delivered, whether the delegate was told of success or of failure.
 */
package app.core;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownDelegate extends InitCallback {

    public final InitCallback delegate;

    public final ThreadPoolExecutor executor;

    public ExecutorShutdownDelegate(InitCallback delegate, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = delegate;
        this.executor = threadPoolExecutor;
    }

    @Override
    public void onSuccess(WorkGroup workGroup) {
        try {
            this.delegate.onSuccess(workGroup);
        } finally {
            // Because this is in finally, the pool is shut down even if the delegate throws.
            // shutdown lets queued tasks finish but rejects new ones.
            this.executor.shutdown();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        try {
            this.delegate.onFailure(error);
        } finally {
            this.executor.shutdown();
        }
    }
}
