/*
 * Suspends on awaitFrame of the updater held by the controller's view.
 */
package app.core

class ScreenUpdater(
    private val controller: ScreenController,
) : SuspendLambda(2) {
    suspend fun awaitFrame() {
        val view = controller.view
        view.updater.awaitFrame()
    }
}
