package app.core

/**
 * Hands [screen] to [listener] with [DispatchKind.UserInput].
 */
private class UserInputDispatch(
    val listener: Listener,
    val screen: ControlInput,
) {
    suspend operator fun invoke() {
        // The screen is always tagged UserInput.
        listener.dispatch(DispatchKind.UserInput, screen)
    }
}
