/*
 * Resumes a delegate continuation with the state from takeState, inside that continuation's thread
 * context. run casts the delegate to DispatchedContinuation and enters its thread context. It
 * resolves the state to a cancellation, a failure or a success, and restores the context in a
 * finally block. Subclasses supply takeState and delegate, and may override unboxResult,
 * exceptionOf and onCancel. Errors raised by this machinery reach handleCoroutineException: a
 * DispatchFailure carries its own error, and anything else is wrapped as fatal.
 */
package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.Continuation

@OptIn(InternalCoroutinesApi::class)
internal abstract class DispatchedTask<T>(@JvmField public var resumeMode: Int) : QueuedTask(0L, false) {
  @Suppress("UNCHECKED_CAST")
  public open fun unboxResult(o: Any?): T = o as T

  public open fun onCancel(cause: CancellationException?) {}

  /**
   * A FailedState yields its cause; any other state yields null and is treated as a success value.
   */
  public open fun exceptionOf(o: Any?): Throwable? = (o as? FailedState)?.cause

  /** Returns the state the delegate continuation is resumed with. */
  public abstract fun takeState(): kotlin.Any?

  /** Returns delegate continuation. */
  public abstract fun delegate(): Continuation<T>

  /** Reports an exception thrown by the dispatch machinery itself. */
  public fun handleFatalException(exception: Throwable) {
    // The wrapper carries this task's description, so the handler of the delegate's context can
    // report which task failed.
    val error =
      FatalCoroutineError(
        "Fatal exception in coroutines machinery for $this. Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
        exception,
      )
    handleCoroutineException(delegate().context, error)
  }

  final override fun run() {
    try {
      @Suppress("UNCHECKED_CAST")
      val dispatched = delegate() as DispatchedContinuation<T>
      val continuation = dispatched.continuation
      val threadState = dispatched.threadState
      val context = continuation.context
      val oldState = enterThreadContext(context, threadState)
      // undispatchedCompletion is consulted only when entering the context actually changed thread
      // state.
      val undispatched =
        if (oldState !== NoThreadState) undispatchedCompletion(continuation, context, oldState) else null
      try {
        val resumeContext = continuation.context
        val state = takeState()
        val exception = exceptionOf(state)
        // Only cancellable resume modes look at the job.
        val job =
          if (exception == null && (resumeMode == 1 || resumeMode == 2)) resumeContext[Job] else null
        // For example, with resumeMode 1 and an inactive job, even a success state resumes with
        // the job's cancellation exception, after onCancel. With resumeMode 0 the job is ignored.
        if (job != null && !job.isActive) {
          val cause = job.getCancellationException()
          onCancel(cause)
          continuation.resumeWith(Result.failure(cause))
        } else if (exception != null) {
          continuation.resumeWith(Result.failure(exception))
        } else {
          continuation.resumeWith(Result.success(unboxResult(state)))
        }
      } finally {
        // The context is restored unless an undispatched completion exists and its
        // releaseThreadContext returns false.
        if (undispatched == null || undispatched.releaseThreadContext()) {
          restoreThreadContext(context, oldState)
        }
      }
    } catch (failure: DispatchFailure) {
      handleCoroutineException(delegate().context, failure.error)
    } catch (exception: Throwable) {
      // Any other throwable from the block above is reported as a fatal machinery error.
      handleFatalException(exception)
    }
  }
}
