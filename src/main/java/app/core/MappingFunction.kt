/*
 * Picks one of many small function bodies by caseId and applies it to an untyped argument. Each
 * case casts the argument to the type it expects, so a wrong type throws ClassCastException. Cases
 * either read a field, build a value, or change the argument and return Unit. Any caseId outside 0
 * to 28 falls through to the residential event fingerprint.
 */
package app.core

import app.core.l00
import android.content.SharedPreferences
import com.jalsavik.aegissole.core.notifications.PushCleanupDebt
import com.jalsavik.aegissole.core.points.PointsLedgerEntry
import com.jalsavik.aegissole.core.residential.ResidentialTelemetryStore
import com.jalsavik.aegissole.core.residential.StoredResidentialEvent

class MappingFunction(
    private val caseId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> (p1 as DestinationNode).info.value
            1 -> {
                p1 as InitializerContext
                EntryStateModel()
            }

            2 -> (p1 as DestinationNode).parent
            3 -> {
                val node = p1 as DestinationNode
                // Case 3 gives the start node of a graph, or null for a node that is not a graph.
                if (node is NodeGraph) {
                    val nodes = node.nodes
                    nodes.find(nodes.startId)
                } else {
                    null
                }
            }

            4 -> (p1 as BackStackItem).id
            5 -> {
                val destination = ((p1 as TransitionSegment).target() as BackStackItem).destination as ComposeDestination
                // Walks the whole hierarchy; no transition is produced for any node.
                destination.hierarchy().forEach { marker -> if (marker is ComposeDestination) marker.javaClass else if (marker is ComposeGraph) marker.javaClass }
                null
            }

            6 -> {
                (p1 as NavigationOptions).launchSingleTop = true
                Unit
            }

            // Cases 7, 8, 11, 12, 14, 15, 21, 22, 23 and 28 only set combinations of the a, c and
            // d fields on the argument and return Unit; for example, case 8 sets all three true
            // and case 7 sets c and d false.
            7 -> {
                val it = p1 as l00
                it.d = false
                it.c = false
                Unit
            }

            8 -> {
                val it = p1 as l00
                it.c = true
                it.d = true
                it.a = true
                Unit
            }

            // Case 9 ignores its input and always returns Finished, while case 10 returns the
            // input unchanged.
            9 -> {
                p1 as ProgressState
                ProgressState.Finished
            }

            10 -> p1 as ProgressState
            11 -> {
                val it = p1 as l00
                it.c = true
                it.a = true
                Unit
            }

            12 -> {
                (p1 as l00).c = true
                Unit
            }

            13 -> (p1 as PointsLedgerEntry).id
            14 -> {
                val it = p1 as l00
                it.c = true
                it.d = true
                Unit
            }

            15 -> {
                val it = p1 as l00
                it.a = true
                it.c = false
                Unit
            }

            16 -> (p1 as ListedItem).key
            // Case 17 is a predicate that is true only for debts whose state is CleanupRequired;
            // cases 18 and 20 extract the id.
            17 -> (p1 as PushCleanupDebt).state == CleanupState.CleanupRequired
            18 -> (p1 as PushCleanupDebt).id
            19 -> {
                val it = p1 as SharedPreferences.Editor
                // Removes only this one key from the editor, and the change persists only after
                // the caller applies or commits the editor.
                it.remove("aegis.update_notifications.active_owner")
                Unit
            }

            20 -> (p1 as PushCleanupDebt).id
            21 -> {
                (p1 as l00).c = true
                Unit
            }

            22 -> {
                (p1 as l00).c = true
                Unit
            }

            23 -> {
                (p1 as l00).c = true
                Unit
            }

            24 -> {
                (p1 as ScopedHandle).handle.release()
                Unit
            }

            // Formats one byte as two lowercase hex digits; a negative byte such as -1 gives ff,
            // because %x treats a Byte as unsigned. Case 26 does the same.
            25 -> String.format("%02x", p1 as Byte)
            26 -> String.format("%02x", p1 as Byte)
            27 -> {
                val it = p1 as LoginNavigator
                // Gives null when the navigator has no current frame, and otherwise copies that
                // frame's id and frame time into a FrameStamp.
                it.current?.let { frame -> FrameStamp(frame.id, frame.frameNanos) }
            }

            28 -> {
                val it = p1 as l00
                it.c = true
                it.a = false
                Unit
            }

            else -> {
                val event = p1 as StoredResidentialEvent
                val method = event.method
                val path = event.path
                val bodyHash = event.body.hash
                // Any missing method, path or body hash gives null. Otherwise the fingerprint
                // prefix is method, colon, path, colon; for example, GET and /a give GET:/a:
                // together with the body hash.
                if (method == null || path == null || bodyHash == null) {
                    null
                } else {
                    ResidentialTelemetryStore.fingerprint("$method:$path:", bodyHash)
                }
            }
        }
    }
}
