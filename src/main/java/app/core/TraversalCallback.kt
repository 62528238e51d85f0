/*
 * A node-walk callback that stores its result in a shared reference; the kind code, fixed at
 * construction, picks one of four behaviours, and each casts the node to a different type.
 */
package app.core

import app.core.GU
import app.core.HP
import app.core.JV0
import app.core.K30
import app.core.KV0
import app.core.Ma0
import androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode
import kotlin.jvm.internal.Ref

/** Node visitor that records matching nodes into [found]; [kind] selects the visitor. */
internal class TraversalCallback(
    private val found: Ref.ObjectRef<Any?>,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(node: Any?): Any = when (kind) {
        0 -> {
            found.element = node as HP
            true
        }
        1 -> {
            val candidate = node as GU
            // Keeps only the first node whose flag is set; later matches still return true and
            // leave the stored value unchanged.
            if (found.element == null && candidate.u) {
                found.element = candidate
            }
            true
        }
        2 -> {
            val traversable = node as KV0
            // Returns false once a match is stored, and true otherwise.
            if ((traversable as Ma0).e.r) {
                found.element = traversable
                false
            } else {
                true
            }
        }
        else -> {
            // Puts every visited state into one list, created on the first node, and asks the walk
            // to skip each node's subtree.
            val state = (node as TraversablePrefetchStateNode).s
            @Suppress("UNCHECKED_CAST")
            var states = found.element as MutableList<K30>?
            if (states != null) {
                states.add(state)
            } else {
                states = mutableListOf(state)
            }
            found.element = states
            JV0.SkipSubtreeAndContinueTraversal
        }
    }
}
