/*
 * Wires the invite view models to a hand-written UI section. InviteClaimViewModel turns a typed
 * code into claim states, and InviteCodeViewModel stores a code given at registration.
 * PendingInviteClaim watches the session for the life of the process and claims or drops that
 * stored code. InviteSection draws the account's own invite, which load writes into
 * InviteViewModel's flow, above the claim form, and RedeemCodeEntry opens and closes a sheet.
 * Every UI function takes the composer explicitly and reads view-model state through
 * collectAsState, so a state change recomposes the part that read it.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.network.InviteView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// Invites on the points screen (written plainly: the invite screen's composables are missing): the account's own
// invite code with its share URL (copy, as ActionTask case 3 does, and share), and claiming a friend's code. An
// invite's reward would be plan time, which is the licence server's to grant: a claim records the invite only.

/** A claim's progress (InviteClaimViewModel.state). */
sealed interface InviteClaimState {
    object Idle : InviteClaimState

    object Claiming : InviteClaimState

    /** The control plane took the claim; [state] is its claim state ("claimed"). */
    class Claimed(@JvmField val state: String) : InviteClaimState

    class Failed(@JvmField val reason: InviteFailureReason) : InviteClaimState
}

/**
 * Claims a friend's typed invite code (ServiceFactory2 id 10); the one kept pending from the register form is claimed
 * at sign-in ([PendingInviteClaim]).
 */
class InviteClaimViewModel internal constructor(
    private val repository: InviteClaimRepository,
    private val store: InviteCodeStore,
) : ViewModel() {
    private val mutableState = MutableStateFlow<InviteClaimState>(InviteClaimState.Idle)

    @JvmField
    val state: StateFlow<InviteClaimState> = mutableState.asStateFlow()

    /** Claims [code], unless a claim runs already. */
    fun claim(code: String) {
        // A tap while a claim is running is ignored instead of sending a second request; Idle,
        // Failed and Claimed all let a new call through.
        if (mutableState.value is InviteClaimState.Claiming) return
        mutableState.value = InviteClaimState.Claiming
        // The mapped result is written in one assignment, so the state goes straight from Claiming
        // to Claimed or Failed.
        viewModelScope.launch { mutableState.value = stateOf(repository.claim(code)) }
    }

    /**
     * A FailureResult must carry an InviteFailureReason, as the cast requires; an outcome that is
     * neither type is shown as InternalError.
     */
    private fun stateOf(result: InviteClaimResult): InviteClaimState = when (result) {
        is InviteClaimSuccess -> InviteClaimState.Claimed(result.state)
        is FailureResult -> InviteClaimState.Failed(result.code as InviteFailureReason)
        else -> InviteClaimState.Failed(InviteFailureReason.InternalError)
    }
}

/**
 * The register form's invite code follows the session (the Application starts it): once an account is signed in it
 * claims the kept code, which is then forgotten whatever the answer; a sign-out drops a kept code, so no later
 * account claims it.
 */
object PendingInviteClaim {
    @JvmStatic
    fun start(component: ServiceComponent) {
        val store = component.inviteCodeStore.get() as InviteCodeStore
        val repository = component.inviteClaimRepository.get() as InviteClaimRepository
        // Holds whether the last session seen was signed in; only the one collecting coroutine
        // reads or writes it, so it needs no lock.
        var signedIn = false
        // This scope is never cancelled, so the watch lasts as long as the process, and
        // Dispatchers.IO keeps the store access and the claim off the main thread.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            (component.sessionOwner.get() as SessionOwner).state.collect { session ->
                // Signed in, the kept code is claimed; signed out (not as the app starts signed out), it is dropped.
                if (session != null || signedIn) store.getPendingInviteCode()?.let { pending ->
                    store.savePendingInviteCode("")
                    // The code is cleared before the claim, so a throwing claim cannot leave it to
                    // be claimed twice. Trace: a null session at start, with signedIn false, does
                    // nothing. A sign-in clears and claims the kept code. A sign-out clears any
                    // code kept since then without claiming it. A refreshed session finds nothing
                    // kept.
                    if (session != null) repository.claim(pending)
                }
                // Updated after the check, so on a sign-out the check still sees true from the
                // session before.
                signedIn = session != null
            }
        }
    }
}

/**
 * The invite code a new account was registered with (ServiceFactory2 id 4): kept in the pending_invite store until
 * the account is signed in and claims it (PendingInviteClaim).
 */
class InviteCodeViewModel internal constructor(
    private val authManager: AuthManager,
    private val store: InviteCodeStore,
) : ViewModel() {
    /** Keeps [code] for the claim after sign-in; a blank code keeps nothing. */
    fun keepPendingCode(code: String) {
        // Returning early means an empty register field never reaches the store at all.
        if (code.isBlank()) return
        viewModelScope.launch { store.savePendingInviteCode(code) }
    }
}

object InviteSection {
    /** InviteViewModel.load: the account's invite into its state. */
    @JvmStatic
    fun load(viewModel: InviteViewModel) {
        viewModel.viewModelScope.launch {
            // The view model's scope property is written as its state flow, so the cast to
            // MutableStateFlow must hold at run time; the cast is unchecked, hence the
            // suppression.
            @Suppress("UNCHECKED_CAST")
            val state = viewModel.scope as MutableStateFlow<Any?>
            // No else branch is needed because InviteFetchResult is sealed; a new result class
            // stops this compiling until it is handled.
            state.value = when (val result = viewModel.inviteManager.fetchInvite()) {
                is InviteFetchSuccess -> InviteLoaded(result.view)
                is InviteFetchFailure -> InviteLoadFailed(result.reason)
            }
        }
    }

    /** The failure's text. */
    @JvmStatic
    fun failureText(reason: InviteFailureReason): Int = when (reason) {
        InviteFailureReason.CodeInvalid -> R.string.invite_error_code_invalid
        InviteFailureReason.SelfInvite -> R.string.invite_error_self
        InviteFailureReason.AlreadyClaimed -> R.string.invite_error_already_claimed
        InviteFailureReason.RateLimited -> R.string.invite_error_rate_limited
        InviteFailureReason.InternalError -> R.string.invite_error_internal
    }

    private fun text(value: String, composer: CoroutineScope3) = AuthScreens.AuthSubtitle(value, null, composer, 0)

    private fun button(label: String, enabled: Boolean, composer: CoroutineScope3, onClick: () -> Unit) =
        AuthScreens.LinkText(label, onClick, null, enabled, composer, 0, 0)

    /** The section: the own invite, then the claim form. */
    @JvmStatic
    fun Content(composer: CoroutineScope3) {
        val invite = screenViewModel(InviteViewModel::class.java, composer)
        val claim = screenViewModel(InviteClaimViewModel::class.java, composer)
        AuthScreens.AuthTitle(Flows.stringResource(R.string.invite_title, composer), null, false, composer, 0, 0)
        // Before the first load the state is InviteState.INITIAL, which falls to else and shows
        // the loading text.
        when (val state = FlowCollectKt.collectAsState(invite.state, composer).value) {
            is InviteLoaded -> OwnInvite(state.view, composer)
            is InviteLoadFailed -> {
                AuthScreens.ErrorText(Flows.stringResource(failureText(state.reason), composer), null, false, 0, composer, 0, 14)
                button(Flows.stringResource(R.string.invite_retry, composer), true, composer) { invite.load() }
            }
            else -> text(Flows.stringResource(R.string.invite_loading, composer), composer)
        }
        // The claim form is drawn in every load state, so a code can be claimed even when the
        // account's own invite failed to load.
        ClaimForm(claim, composer)
    }

    private fun OwnInvite(view: InviteView, composer: CoroutineScope3) {
        text(Flows.stringResource(R.string.invite_code_fmt, arrayOf<Any>(view.code), composer), composer)
        text(Flows.stringResource(R.string.invite_share_url_fmt, arrayOf<Any>(view.shareUrl), composer), composer)
        text(Flows.stringResource(R.string.invite_counts_fmt, arrayOf<Any>(view.invitedCount, view.rewardedCount), composer), composer)
        val context = composer.context()
        // Resolved here because stringResource needs the composer, which the click lambdas do not
        // have; chooserTitle below is resolved this way for the same reason.
        val copied = Flows.stringResource(R.string.invite_copied, composer)
        button(Flows.stringResource(R.string.invite_copy, composer), view.code.isNotEmpty(), composer) {
            // As ActionTask case 3: the code to the clipboard (when there is one), and a short toast.
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                ?.setPrimaryClip(ClipData.newPlainText("invite_code", view.code))
            Toast.makeText(context, copied, Toast.LENGTH_SHORT).show()
        }
        val chooserTitle = Flows.stringResource(R.string.invite_share, composer)
        button(chooserTitle, view.shareUrl.isNotEmpty(), composer) {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, view.shareUrl)
            // NEW_TASK lets the chooser start from a context that is not an Activity, where
            // Android would otherwise throw.
            context.startActivity(Intent.createChooser(send, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private fun ClaimForm(viewModel: InviteClaimViewModel, composer: CoroutineScope3) {
        val typed = MaterialNodes.remember(composer) { Flows.mutableStateOf("") } as StateHolder
        val state = FlowCollectKt.collectAsState(viewModel.state, composer).value as InviteClaimState
        val claimed = state is InviteClaimState.Claimed
        AuthScreens.AuthTextField(Flows.stringResource(R.string.invite_claim_label, composer), typed.value as String,
            { value: String -> typed.value = value }, null, null, 0, 7, false, claimed, null, null, null, composer, 0, 0, 0)
        when (state) {
            is InviteClaimState.Claimed -> AuthScreens.ErrorText(Flows.stringResource(R.string.invite_claimed, composer), null, true, 0, composer, 0, 14)
            is InviteClaimState.Failed -> AuthScreens.ErrorText(Flows.stringResource(failureText(state.reason), composer), null, false, 0, composer, 0, 14)
            else -> {}
        }
        if (!claimed) {
            // The typed text is read at click time, so the latest input is what gets claimed. The
            // button is enabled only for non-blank input, and its busy flag follows Claiming.
            AuthScreens.ActionButton(Flows.stringResource(R.string.invite_claim_button, composer), { viewModel.claim(typed.value as String) },
                null, (typed.value as String).isNotBlank(), state is InviteClaimState.Claiming, composer, 0, 0)
        }
    }
}

/** The points screen's "Redeem a code": opens PointsUi.RedeemCodeSheet, which closes by itself after a redeem. */
object RedeemCodeEntry {
    @JvmStatic
    fun Content(composer: CoroutineScope3) {
        val open = MaterialNodes.remember(composer) { Flows.mutableStateOf(false) } as StateHolder
        AuthScreens.LinkText(Flows.stringResource(R.string.points_redeem_code, composer), { open.value = true }, null, true, composer, 0, 0)
        // value is typed Any?, so it is compared with true; anything else keeps the sheet closed.
        if (open.value == true) {
            // The sheet's close callback sets the flag back to false, and the next composition
            // then leaves the sheet out.
            PointsUi.RedeemCodeSheet(Clock3 { open.value = false; UnitMarker.INSTANCE }, null, composer as UiComposer, 0)
        }
    }
}
