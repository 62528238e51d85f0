package app.core

import com.jalsavik.aegissole.core.network.DeviceCapExceededResponse
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Re-checks the per-account device cap.
 *
 * When the check ends in a [DeviceCapException] that carries a
 * [DeviceCapExceededResponse], the response is wrapped in an [ErrorPayload]
 * and emitted as the notice for [source]. Every other outcome emits
 * [EmptyNotice].
 */
private class DeviceCapCheck(
    val owner: TunnelActivator,
    val source: SessionListener2?,
) {
    /**
     * Always returns false; callers learn the outcome only from the notice emitted for source.
     */
    suspend operator fun invoke(): Boolean {
        // Throws NullPointerException when source is null, before any check runs; the notice slot
        // is reset first.
        source!!.noticeSlot = NoticeSlot(null)
        try {
            try {
                // The re-check is bounded by DEFENSE_IN_DEPTH_TIMEOUT_MS.
                withTimeout(DEFENSE_IN_DEPTH_TIMEOUT_MS) {
                    owner.research.checkAccess(null, null)
                }
                owner.finishCheck(source)
                owner.research.setActiveSource(null)
                // A check that completes without throwing is still routed into the
                // DeviceCapException branch, which emits EmptyNotice because this exception is
                // built without a cap response.
                throw DeviceCapException("source_changed")
            } catch (e: TimeoutCancellationException) {
                // A timed-out check is not treated as a cap block.
            }
        } catch (e: DeviceCapException) {
            // finishCheck runs on every path, including the exception path, before any notice is
            // emitted.
            owner.finishCheck(source)
            val cap: DeviceCapExceededResponse? = e.capResponse
            if (cap != null) {
                owner.emitNotice(source, ErrorPayload(cap, NoticeSlot(null)))
            } else {
                owner.emitNotice(source, EmptyNotice)
            }
            return false
        }
        // Reached only after a timeout, so a slow check ends like an unblocked one.
        owner.finishCheck(source)
        owner.emitNotice(source, EmptyNotice)
        return false
    }

    /** Upper bound for the re-check, in milliseconds. */
    private val DEFENSE_IN_DEPTH_TIMEOUT_MS = 20_000L
}
