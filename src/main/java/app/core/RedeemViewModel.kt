package app.core

import androidx.lifecycle.ViewModel
import com.jalsavik.aegissole.core.network.RedeemSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation

/**
 * Why a redeem code was refused, by the control plane's `{"error": code}` (RedeemError); the order is the one
 * PointsUi.RedeemResultMessage reads by ordinal: invalid, used, revoked, rate limited, internal.
 */
enum class RedeemErrorKind(@JvmField val code: String) {
    CodeInvalid("code_invalid"),
    CodeUsed("code_used"),
    CodeRevoked("code_revoked"),
    RateLimited("rate_limited"),
    InternalError("internal_error"),
}

/** RedeemClient's answer: the control plane's success (plan days) or the refusal's kind. */
interface RedeemResult {
    class Success(@JvmField val response: RedeemSuccess) : RedeemResult

    class Failure(@JvmField val error: RedeemErrorKind) : RedeemResult
}

/** The redeem sheet's state: idle, pending, refused ([ErrorResult]) or redeemed ([SuccessResult]). */
interface RedeemState

/** Nothing sent yet. */
object RedeemIdle : RedeemState

/** A redeem request runs. */
object RedeemPending : RedeemState

/** The code was refused. */
class ErrorResult(@JvmField val error: RedeemErrorKind) : RedeemState {
    override fun equals(other: Any?): Boolean = other is ErrorResult && other.error == error
    override fun hashCode(): Int = error.hashCode()
    override fun toString(): String = "Error(error=$error)"
}

/**
 * The redeem-code sheet's view model (PointsUi.RedeemCodeSheet; ServiceFactory2 id 22): sends the typed code
 * through [RedeemClient] (one request at a time) and, once redeemed, refreshes the entitlement, since the plan
 * time a code grants is the licence server's to record.
 */
class RedeemViewModel(
    @JvmField internal val client: RedeemClient,
    @JvmField internal val entitlementManager: EntitlementManager,
) : ViewModel() {
    /** The sheet's state; DispatchTask kind 24 sets it pending and launches a [RedeemJob]. */
    @JvmField
    val state = MutableStateFlow<RedeemState>(RedeemIdle)
}

/** One redeem (DispatchTask kind 24): the client's answer becomes the sheet's state; a success refreshes the entitlement. */
class RedeemJob(
    private val viewModel: RedeemViewModel,
    private val code: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.state
        val entitlementManager = viewModel.entitlementManager
        state.value = when (val result = viewModel.client.redeem(code)) {
            is RedeemResult.Success -> {
                entitlementManager.syncAndRefresh()
                SuccessResult(result.response.expiresAt, result.response.durationDays)
            }
            is RedeemResult.Failure -> ErrorResult(result.error)
            else -> ErrorResult(RedeemErrorKind.InternalError)
        }
    }
}

/**
 * The redeem button's enabled state (kind 1): the formatted code ([DispatchTask] kind 23) is a whole one, so it can be
 * sent (a shorter one is refused here, before any request), and no redeem runs.
 */
class LoadingCheck(@JvmField val canSubmit: StateHolder, @JvmField val state: MutableValue, @JvmField val kind: Int) :
    Clock3, Function0<Any?> {
    override fun now(): Any? = (canSubmit.value as String).length == RedeemClient.CODE_LENGTH && state.value !is RedeemPending
    override fun invoke(): Any? = now()
}

/** The sheet's effect on each new state: a redeemed code closes the sheet after its message has been shown a while. */
class DismissAction(@JvmField val onDismiss: Clock3, @JvmField val state: MutableValue, @JvmField val completion: Any?) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? = effect(continuation) {
        if (state.value is SuccessResult) {
            kotlinx.coroutines.delay(SUCCESS_SHOWN_MS)
            onDismiss.now()
        }
    }

    private companion object {
        const val SUCCESS_SHOWN_MS = 2_000L
    }
}
