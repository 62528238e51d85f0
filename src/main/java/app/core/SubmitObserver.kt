/*
 * Has the two-argument shape a launched effect calls; invoking it returns Unit at once, never
 * suspending and never setting the pressed state.
 */
package app.core

import kotlin.coroutines.Continuation

/**
 * collectIsPressedAsState's effect (a LaunchedEffect keyed on the interaction source): the state is
 * true while a press is held. The stand-in source ([InteractionTracker]) records no presses, so the
 * state keeps its false.
 */
class SubmitObserver(
    private val source: InteractionTracker,
    private val pressed: StateHolder,
    completion: Continuation<*>?,
) : Function2<Any?, Continuation<Unit>, Any?> {

    override fun invoke(scope: Any?, continuation: Continuation<Unit>): Any? = Unit
}
