/*
 * Moves values from source into target by dispatch mode, compared by identity. Immediate collects
 * at once. Deferred first waits on the target's current state. Any other mode builds commands from
 * that state and hands each one to target.onCommand with source and initial.
 */
package app.core

import kotlinx.coroutines.flow.MutableStateFlow

suspend fun dispatchJob(
    window: DispatchModes,
    source: Flow2,
    target: MutableStateFlow<Any?>,
    initial: Any?,
) {
    when {
        window === DispatchModes.Immediate -> source.collect(target)
        window === DispatchModes.Deferred -> {
            // Waits for the first matching state before collecting.
            val current = target.current()
            current.runWith { count -> count > 0 }
            source.collect(target)
        }
        else -> {
            val current = target.current()
            val commands = window.create(current)
            val distinct = commands.toFlow()
            distinct.collectWith { command -> target.onCommand(command, source, initial) }
        }
    }
}
