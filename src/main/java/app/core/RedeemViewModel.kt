package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.network.RedeemSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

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
    private val client: RedeemClient,
    private val entitlementManager: EntitlementManager,
) : ViewModel() {
    /** The sheet's state as the code field's edits read it (LambdaAdapter kind 20 clears a refusal). */
    @JvmField
    val stateFlow = MutableStateFlow<RedeemState>(RedeemIdle)

    @JvmField
    val state: StateFlow<RedeemState> = stateFlow.asStateFlow()

    /** Sends [code], unless a redeem runs already. */
    fun redeem(code: String) {
        if (stateFlow.value is RedeemPending) return
        stateFlow.value = RedeemPending
        viewModelScope.launch { RedeemJob(client, entitlementManager, stateFlow).run(code) }
    }
}

/** One redeem: the client's answer becomes the sheet's state; a success refreshes the entitlement. */
class RedeemJob(
    private val client: RedeemClient,
    private val entitlementManager: EntitlementManager,
    private val state: MutableStateFlow<RedeemState>,
) {
    suspend fun run(code: String) {
        state.value = when (val result = client.redeem(code)) {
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
 * The sheet's code checks (kind 23: a code can be sent when it normalizes to the 16 letters and digits a redeem
 * code has; a shorter one is refused here, before any request) and its submit (kind 24: sends the code).
 */
class RedeemCodeTask(@JvmField val kind: Int, @JvmField val viewModel: RedeemViewModel, @JvmField val code: MutableValue) :
    Clock3, Function0<Any?> {
    override fun now(): Any? = if (kind == 23) {
        RedeemClient.normalizeCode(code.value as String).length == 16
    } else {
        viewModel.redeem(code.value as String)
        UnitMarker.INSTANCE
    }

    override fun invoke(): Any? = now()
}

/** The redeem button's enabled state (kind 1): a code that can be sent, and no redeem running. */
class LoadingCheck(@JvmField val canSubmit: StateHolder, @JvmField val state: MutableValue, @JvmField val kind: Int) :
    Clock3, Function0<Any?> {
    override fun now(): Any? = canSubmit.value == true && state.value !is RedeemPending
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

/** The redeem sheet's content: title, the code field, the answer's message and the redeem button. */
class RedeemSheetContent(
    @JvmField val viewModel: RedeemViewModel,
    @JvmField val canSubmit: StateHolder,
    @JvmField val state: MutableValue,
    @JvmField val code: MutableValue,
    @JvmField val submitEnabled: StateHolder,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        pointsColumn(c) {
            AuthScreens.AuthTitle(Flows.stringResource(R.string.account_redeem_title, c), null, true, c, 0, 0)
            AuthScreens.AuthSubtitle(Flows.stringResource(R.string.account_redeem_subtitle, c), null, c, 0)
            val current = state.value as RedeemState
            // A pending or redeemed code is not edited or sent again.
            val editable = current !is RedeemPending && current !is SuccessResult
            AuthScreens.AuthTextField(Flows.stringResource(R.string.account_redeem_code_label, c), code.value as String,
                { typed: Any? -> code.value = (typed as String).take(MAX_TYPED); UnitMarker.INSTANCE },
                null, null, 0, 7, false, !editable, null, null, null, c, 0, 0, 0)
            PointsUi.RedeemResultMessage(current, c, 0)
            AuthScreens.ActionButton(Flows.stringResource(R.string.account_redeem_button, c),
                RedeemCodeTask(24, viewModel, code), null, submitEnabled.value == true, current is RedeemPending, c, 0, 0)
        }
        return UnitMarker.INSTANCE
    }

    private companion object {
        /** The field takes up to 32 characters (a code with its separators). */
        const val MAX_TYPED = 32
    }
}
