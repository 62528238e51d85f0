package app.core

import com.jalsavik.aegissole.core.points.ClientPoints

/** Whether the points feature shows: Available with an enabled ledger, Hidden on 404/503 or `enabled:false`. */
enum class PointsStatus { Unknown, Available, Hidden }

/** The points ledger as PointsRepository holds it: the payload (only while Available) and the fetch flags. */
data class PointsState(
    @JvmField val status: PointsStatus = PointsStatus.Unknown,
    @JvmField val points: ClientPoints? = null,
    @JvmField val loading: Boolean = false,
    @JvmField val loaded: Boolean = false,
    @JvmField val error: Boolean = false,
)
