/*
 * Treats linking as a small state machine. Refusals are singleton exceptions whose code the sheet
 * maps to text, and phases are LinkPhase objects. Every client call goes through perform, which
 * cancels the previous job, shows a pending phase and ends in a ready or failed one. The last
 * known status lives in info, so a failure still shows what was known before it.
 */
package app.core

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// Linking a Telegram account to the signed-in account: TelegramBindingClient's answers and errors, the link
// sheet's states and its view model.

/** A binding call's refusal; [code] is what the link sheet's error view tells the user. */
sealed class ClassifiedError(val code: String) : Exception(code)

/**
 * Each refusal is one shared instance, so its stack trace is the one captured when the object was
 * first created, not where it is thrown.
 */
object Unauthorized : ClassifiedError("unauthorized")

object RateLimited : ClassifiedError("rate_limited")

object Unavailable : ClassifiedError("unavailable")

object TransientError : ClassifiedError("network_error")

object PermanentError : ClassifiedError("failed")

/** The session the call was made for is gone or was replaced. */
object NoSession : ClassifiedError("no_session")

/** The account's Telegram link: whether one is linked, and its username and display name. */
data class BindingStatus(val telegramUsername: String?, val telegramDisplayName: String?, val linked: Boolean) {
    companion object {
        @JvmField
        val Empty = BindingStatus(null, null, false)
    }
}

/** Telegram's authorization page for a binding, and how long it stays valid. */
class AuthorizationStart(val url: Uri, val expiresInSeconds: Int)

/** What the link sheet shows. */
abstract class LinkPhase

/** The link's status is being read. */
object LinkLoading : LinkPhase()

/** The link's status, with the way to link. */
class LinkReady(@JvmField val info: BindingStatus) : LinkPhase()

/** A start or an unlink is on its way. */
object LinkPending : LinkPhase()

/** A call failed; [error] is its [ClassifiedError.code] (or `expired`), [info] the status known before. */
class LinkFailed(@JvmField val info: BindingStatus, @JvmField val error: String) : LinkPhase()

/**
 * The Telegram link sheet's view model (TelegramBindingViewModel in the view-model switch). Linking starts a
 * binding, hands Telegram's authorization page to the screen to open ([authorizationPages]), and polls the
 * status until Telegram reports the account linked or the page expires. Unlinking removes the link.
 */
class TelegramLinkViewModel(
    private val client: TelegramBindingClient,
    private val authManager: AuthManager,
) : ViewModel() {

    val state = MutableStateFlow<LinkPhase>(LinkLoading)

    /** Each binding's authorization page, for the screen to open in the browser or Telegram. */
    val authorizationPages = MutableSharedFlow<Uri>(extraBufferCapacity = 1)

    private var info = BindingStatus.Empty
    private var job: Job? = null

    init {
        // The first read makes one attempt with no wait. Since the phase is still LinkLoading,
        // perform leaves the loading view up.
        perform { info = client.pollStatusWithRetries(it, 1, 0L) }
    }

    fun startLinking() = perform {
        val start = client.startBinding("", it)
        // The page is emitted once, before polling starts. A screen that begins collecting
        // afterwards never receives it, as the flow keeps no replay.
        authorizationPages.tryEmit(start.url)
        state.value = LinkingState(info)
        // Attempts span the page's lifetime at one poll per interval. For example, 300 s gives
        // 300000 / 2000 = 150 attempts, and anything under 2 s, 0 included, still gets one.
        val attempts = (start.expiresInSeconds * 1000L / POLL_INTERVAL_MS).toInt().coerceAtLeast(1)
        val status = client.pollStatusWithRetries(it, attempts, POLL_INTERVAL_MS)
        // Polling that ends without a link counts as an expired page, which perform reports as the
        // expired failure.
        if (!status.linked) throw ExpiredLink
        info = status
    }

    fun unlink() = perform {
        client.unbind(it)
        info = BindingStatus.Empty
    }

    /** Back to the status after an error. */
    fun dismissError() {
        state.value = LinkReady(info)
    }

    /** Runs [work] for the current session, one at a time: pending meanwhile, then the status or the failure. */
    private fun perform(work: suspend (Session) -> Unit) {
        // Starting a call cancels the one before it. Its CancellationException is rethrown below,
        // so the cancelled job never writes a phase over the newer one.
        job?.cancel()
        if (state.value !is LinkLoading) state.value = LinkPending
        job = viewModelScope.launch {
            state.value = try {
                // Without a current session the call fails as no_session before any work is done.
                work(authManager.currentSnapshot() ?: throw NoSession)
                LinkReady(info)
            } catch (e: CancellationException) {
                throw e
            } catch (e: ClassifiedError) {
                LinkFailed(info, e.code)
            } catch (e: ExpiredLink) {
                LinkFailed(info, "expired")
            }
        }
    }

    private object ExpiredLink : Exception("expired")

    companion object {
        const val POLL_INTERVAL_MS = 2_000L
    }
}
