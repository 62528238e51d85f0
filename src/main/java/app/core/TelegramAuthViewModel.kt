/*
 * Implements the host contract that a TelegramSignInFlow runs against, so the flow writes state
 * and events here. At most one job is kept; it is launched in viewModelScope and so is cancelled
 * when the view model is cleared.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The Telegram sign-in sheet's view model (the sheet calls it TelegramState too): it runs one
 * [TelegramSignInFlow] at a time, whose state the sheet shows and whose events (open Telegram, signed in)
 * the sheet's effect handles.
 */
class TelegramAuthViewModel(
    override val api: TelegramSignInApi,
    override val authManager: AuthManager,
    private val deviceIdentity: DeviceIdentity,
) : ViewModel(), TelegramSignInHost {

    override val state = MutableStateFlow<TelegramSignInUiState>(TelegramSignInUiState.Idle)

    /**
     * With no collector an event is discarded, since nothing is replayed. With a collector up to
     * eight can wait, and tryEmit returns false beyond that, which the callers here ignore.
     */
    override val events = MutableSharedFlow<TelegramSignInEvent>(extraBufferCapacity = 8)

    private var job: Job? = null

    override fun deviceCode(): String = deviceIdentity.deviceId()

    /** Starts a sign-in unless one runs or has ended. */
    fun start() {
        // The Idle check keeps a running or finished sign-in on screen until cancel resets it. The
        // job check stops a second launch while the first has not yet left Idle.
        if (state.value == TelegramSignInUiState.Idle && job?.isActive != true) launchFlow()
    }

    /** Drops the current sign-in and starts a new one. */
    fun retry() {
        job?.cancel()
        launchFlow()
    }

    /** Asks the sheet to open the pending code's Telegram link. */
    fun openLink() {
        // Nothing is emitted unless a code is pending and has a link.
        val link = (state.value as? TelegramSignInUiState.Pending)?.deeplink ?: return
        events.tryEmit(TelegramSignInEvent.Opened(link))
    }

    /** Asks the sheet to copy the pending code's Telegram link (for Telegram on another device). */
    fun copyLink() {
        val link = (state.value as? TelegramSignInUiState.Pending)?.deeplink ?: return
        events.tryEmit(TelegramSignInEvent.Copy(link))
    }

    /** Stops polling; the sheet starts over when it shows again. */
    fun cancel() {
        job?.cancel()
        job = null
        // Going back to Idle is what lets start launch again the next time.
        state.value = TelegramSignInUiState.Idle
    }

    private fun launchFlow() {
        job = viewModelScope.launch { TelegramSignInFlow(this@TelegramAuthViewModel).run(this) }
    }
}
