/*
 * The step index lives in remembered state, so it survives recomposition. The step drawn is
 * clamped into the range of TourStep's values, so an out-of-range index shows an end step; an
 * index of -1, for example, shows the first.
 */
package app.core

// The onboarding tour's screen (OnboardingRoute), written plainly: its shell was missing. It keeps the
// step index and hands the current TourStep, the done action and the index to the tour's content (ContentLambda
// kind 2), whose next button (TourNextClick) moves one step on, and on the last step runs onDone.

fun OnboardingScreen(onDone: Clock3, composer: CoroutineScope3, changed: Int) {
    composer.startRestartGroup(-1380046571)
    val stepIndex = MaterialNodes.remember(composer) { Flows.mutableStateOf(0) } as StateHolder
    val step = TourStep.values()[stepIndex.intValue.coerceIn(0, TourStep.values().size - 1)]
    // Remembered, so the same done action is kept across recompositions instead of being rebuilt
    // each time.
    val done = MaterialNodes.remember(composer) { TourDone(onDone) }
    ContentLambda(step, done, stepIndex, 2).invoke(Insets(0f, 0f, 0f, 0f), composer, 0)
    composer.endRestartGroup()
}

/** The tour's done action in the form its content casts it to (an Action it runs as a Function0). */
private class TourDone(private val onDone: Clock3) : Action, () -> Any? {
    override fun invoke(): Any? = onDone.now()
}
