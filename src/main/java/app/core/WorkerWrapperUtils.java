/*
 * Turns a ListenableFuture into a suspending call: a finished future is read at once, and
 * otherwise the caller is suspended until a listener resumes it. getUninterruptibly waits through
 * interrupts and restores the interrupt flag afterwards, and sneakyThrow lets checked causes
 * escape without being declared.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class WorkerWrapperUtils {
    public static final String TAG;

    static {
        String tag = WorkLogger.tagWithPrefix("WorkerWrapper");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"WorkerWrapper\")");
        TAG = tag;
    }

    public static final Object awaitFuture(final ListenableFuture listenableFuture, final WorkerTask workerTask, ContinuationHandle continuation) {
        try {
            if (listenableFuture.isDone()) {
                // A completed future is read directly, so no continuation or listener is created.
                return getUninterruptibly(listenableFuture);
            }
        } catch (Exception e) {
            // getUninterruptibly rethrows ExecutionException without declaring it
            if (!(e instanceof ExecutionException)) {
                throw e;
            }
            Throwable cause = e.getCause();
            Intrinsics.checkNotNull(cause);
            // The ExecutionException wrapper is dropped, so the caller sees the task's own
            // failure.
            throw sneakyThrow(cause);
        }
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(1, ContinuationSupport.intercepted(continuation));
        cancellableContinuationImpl.initCancellability();
        // The direct executor runs the resume on whichever thread completes the future.
        listenableFuture.addListener(new FutureResumeRunnable(listenableFuture, cancellableContinuationImpl, 0), DirectExecutor.INSTANCE);
        // If the coroutine is cancelled, the SharedLambda runs with the worker task and the
        // future.
        cancellableContinuationImpl.invokeOnCancellation(new SharedLambda(26, workerTask, listenableFuture));
        return cancellableContinuationImpl.getResult();
    }

    public static final Object getUninterruptibly(Future future) {
        boolean interrupted = false;
        while (true) {
            try {
                Object result = future.get();
                if (interrupted) {
                    // The interrupt flag is set again only after the wait ends, so callers still
                    // see that the thread was interrupted.
                    Thread.currentThread().interrupt();
                }
                return result;
            } catch (InterruptedException e) {
                // An interrupt does not end the wait; it is remembered and get is retried.
                interrupted = true;
            } catch (Throwable error) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw sneakyThrow(error);
            }
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
