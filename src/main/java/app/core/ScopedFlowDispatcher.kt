/*
 * Collects a flow whose behavior depends on the integer kind, and casts the four untyped fields to
 * that kind's collaborators on every emit. Kind 0 keeps only the newest value's child job, kind 1
 * opens or closes a text input session, kind 2 turns interaction events into node flags, kind 3
 * shows a toast, and other kinds diff int arrays against a snapshot.
 */
package app.core

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class ScopedFlowDispatcher : FlowCollector<Any?> {
    val kind: Int
    val holder: Any?
    val target: Any?
    val source: Any?
    val extra: Any?

    constructor(
        holder: StateHolder3,
        target: FlowCollector<Any?>,
        names: Array<String>,
        keyIndexes: IntArray,
    ) {
        // Fixed at 4, which emit routes to checkChangedKeys; holder keeps the previous key array.
        kind = 4
        this.holder = holder
        this.target = target
        source = names
        extra = keyIndexes
    }

    /**
     * Each argument must already have the type that its kind's branch casts it to, or emit throws
     * ClassCastException.
     */
    constructor(holder: Any?, source: Any?, extra: Any?, target: Any?, kind: Int) {
        this.kind = kind
        this.holder = holder
        this.source = source
        this.extra = extra
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Cancel the previous child before launching one for the newest value
                val jobHolder = holder as StateHolder3
                // Joining after cancel waits until the previous child has finished, so its
                // transform never overlaps the new one.
                val previous = jobHolder.value as Job?
                if (previous != null) {
                    previous.cancel(ScopedFlowCancellation("Child of the scoped flow was cancelled"))
                    previous.join()
                }
                // UNDISPATCHED runs the transform here up to its first suspension before the job
                // is stored.
                jobHolder.value = (source as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) {
                    (extra as LatestTransformFlow).transformInto(target as FlowCollector<Any?>, value)
                }
            }
            1 -> {
                val enabled = value as Boolean
                val inputState = holder as InputState
                // False, or true while unfocused, ends the session.
                if (enabled && inputState.hasFocus) {
                    val manager = extra as SelectionManager
                    startInputSession(
                        source as InputService,
                        inputState,
                        manager.value,
                        target as ImeConfig,
                        manager.offsetMapping,
                    )
                } else {
                    endInputSession(inputState)
                }
            }
            2 -> {
                val interaction = value as UiInteraction
                val focusCount = extra as CountHolder
                val hoverCount = source as CountHolder
                val pressCount = holder as CountHolder
                // Two press starts and one release leave pressCount at 1, so pressed stays true;
                // other interaction types change no count.
                when (interaction) {
                    is PressStart -> pressCount.value++
                    is PressRelease -> pressCount.value--
                    is PressCancel -> pressCount.value--
                    is HoverEnter -> hoverCount.value++
                    is HoverExit -> hoverCount.value--
                    is FocusGained -> focusCount.value++
                    is FocusLost -> focusCount.value--
                }
                val pressed = pressCount.value > 0
                val hovered = hoverCount.value > 0
                val focused = focusCount.value > 0
                val node = target as IndicationNode
                // A second hover enter moves hoverCount from 1 to 2 without flipping hovered, so
                // nothing is redrawn.
                var invalidate = false
                if (node.pressed != pressed) {
                    node.pressed = pressed
                    invalidate = true
                }
                if (node.hovered != hovered) {
                    node.hovered = hovered
                    invalidate = true
                }
                if (node.focused != focused) {
                    node.focused = focused
                    invalidate = true
                }
                if (invalidate) {
                    invalidateDraw(node)
                }
            }
            3 -> {
                // Ordinals 0, 1 and 2 pick holder, source and extra; any other ordinal throws.
                val message = when ((value as MessageKind).ordinal) {
                    0 -> holder as String
                    1 -> source as String
                    2 -> extra as String
                    else -> throw NoWhenBranchMatchedException()
                }
                Toast.makeText(target as Context, message, Toast.LENGTH_SHORT).show()
            }
            else -> checkChangedKeys(value as IntArray)
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun checkChangedKeys(keys: IntArray) {
        val snapshot = holder as StateHolder3
        val names = source as Array<String>
        val collector = target as FlowCollector<Any?>
        // The first array, with no snapshot yet, emits every name.
        if (snapshot.value == null) {
            collector.emit(names.toSet())
        } else {
            // Emit only the names whose entry differs from the previous snapshot
            val changed = ArrayList<String>()
            names.forEachIndexed { index, name ->
                val previous = checkNotNull(snapshot.value) as IntArray
                val key = (extra as IntArray)[index]
                // extra maps name indexes to key positions: with indexes [3, 0], the first name
                // counts as changed when previous[3] is 1 and keys[3] is 2.
                if (previous[key] != keys[key]) {
                    changed.add(name)
                }
            }
            if (changed.isNotEmpty()) {
                collector.emit(changed.toSet())
            }
        }
        // Stored after emitting, so the next call compares with this array.
        snapshot.value = keys
    }
}
