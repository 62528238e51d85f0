package app.core

import kotlinx.coroutines.coroutineScope

internal class FlowCollectTask(
  private val owner: TaskOwner,
  private val handle: TaskHandle,
  private val value: Any?,
) {
  suspend operator fun invoke() {
    // The handle is finished only after all work of the scope is done.
    coroutineScope { owner.process(handle, value) }
    // This is skipped if process throws, so the handle is finished only on success.
    handle.finish()
  }
}
