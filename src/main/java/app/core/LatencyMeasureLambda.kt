/*
 * Computes a scroll delta, stores it as the animation state's value, then animates that state with
 * two callbacks built from these inputs.
 */
package app.core

suspend fun latencyMeasure(
    sessionHolder: AnimationHandle,
    master: ContentNode,
    supervisor: ScrollSpec,
    parentZ2: DeltaAnimationState,
    scope: ScrollSession,
): Unit {
    val job = ContentNode.scrollDelta(master, supervisor)
    parentZ2.value = job
    val predicate = DeltaCallback(master, sessionHolder, scope, 4)
    val action = FrameCallback(master, parentZ2, supervisor, 2)
    parentZ2.animate(predicate, action)
}
