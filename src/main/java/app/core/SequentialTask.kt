/*
 * Joins first, then second. A cancellation while joining first propagates only if the caller
 * itself is cancelled; other exceptions are ignored.
 */
package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.runSequential(first: Job, second: Job) {
  try {
    first.join()
  } catch (cancelled: CancellationException) {
    currentCoroutineContext().ensureActive()
  } catch (ignored: Exception) {
    // A failed first step does not stop the second.
  }
  second.join()
}
