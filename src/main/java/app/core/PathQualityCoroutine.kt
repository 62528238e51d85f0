package app.core

import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator

class PathQualityCoroutine(
    private val coordinator: PathQualityCoordinator,
    private val path: String,
) {
    suspend fun run() {
        // Decays the picker state for this path.
        coordinator.decayPicker(path)
    }
}
