package app.core

// On failure the error is kept together with the runner's count when capture is set, else with fallback.
internal suspend fun Monitor.safeCall(capture: Boolean, fallback: Int): Credential {
    val result = try {
        evaluate(capture)
    } catch (t: Throwable) {
        // Any Throwable is caught here, cancellation included, and turned into a Lifecycle value.
        Lifecycle(t, if (capture) guardedRunner().getCount() else fallback)
    }
    return Credential(result, capture)
}
