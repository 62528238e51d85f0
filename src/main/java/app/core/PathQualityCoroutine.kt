package app.core

import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class PathQualityCoroutine(
    private val coordinator: PathQualityCoordinator,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {
    /** The form PathQualityTask builds it in, as a coroutine body for runBlocking (no completion kept). */
    constructor(coordinator: PathQualityCoordinator, path: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(coordinator, path)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Decays the picker state for this path.
        coordinator.decayPicker(path)
    }
}
