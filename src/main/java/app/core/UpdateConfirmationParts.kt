/*
 * Connects the update entry points to coroutines and the activity lifecycle. UpdateEntryWork
 * adapts a suspend body to the two-argument function shape that Java launch calls take, and
 * UpdateEntryLaunch starts the receiver's handler and waiter in a given scope. The confirmation
 * activity gets its update manager through ContextAvailableListener. After that,
 * UpdateConfirmationContinuation launches the confirmation and finishes the activity.
 * ActivityTrackingCallbacks keeps a count of resumed activities on the notifier.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.jalsavik.aegissole.core.update.UpdateConfirmationActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The pieces of the update's entry points: the installer status receiver's work, the confirmation
// activity's injection and work, and the notifier's count of resumed activities.

/** A coroutine body the Java entry points hand to BuildersKt.launch (a suspend (CoroutineScope) -> Unit). */
abstract class UpdateEntryWork : Function2<Any?, Any?, Any?> {
    abstract suspend fun run(scope: CoroutineScope)

    /**
     * The scope and continuation arrive untyped from Java, and the casts fail at call time if
     * anything else is passed. startCoroutineUninterceptedOrReturn runs the body at once on the
     * calling thread and returns COROUTINE_SUSPENDED if it suspends.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { run(scope as CoroutineScope) }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}

/** What ConnectIntentHandler tells when it is done (the receiver's broadcast result finishes). */
fun interface CompletionCallback {
    fun onComplete()
}

/** What ConfirmationWaiter releases when it is done (the receiver's broadcast result finishes). */
fun interface Latch {
    fun release()
}

/** The update manager's startup reconciliation, which the receiver's work waits for. */
class StartupClock(private val ready: Job) {
    /**
     * Both methods wait on the same job, so either one returns once that job completes or is
     * cancelled.
     */
    suspend fun awaitReady() = ready.join()

    suspend fun join() = ready.join()
}

/** Runs the receiver's work (the first commit's ConnectIntentHandler and ConfirmationWaiter) in the manager's scope. */
object UpdateEntryLaunch {
    @JvmStatic
    fun launch(scope: CoroutineScope, handler: ConnectIntentHandler): Job = scope.launch { handler.run() }

    @JvmStatic
    fun launch(scope: CoroutineScope, waiter: ConfirmationWaiter): Job = scope.launch { waiter.checkPendingConfirmation() }
}

/** What the confirmation activity is injected with: the update manager. */
class UpdateConfirmationBridge(@JvmField val updateManager: CoroutineOwner)

/** Hilt's injection of the confirmation activity, run when its context is available. */
class ContextAvailableListener(private val activity: UpdateConfirmationActivity, private val kind: Int) : Callback {
    override fun run(context: Canvas2) {
        // The injected flag makes injection run once, even if the listener fires again.
        if (activity.injected) return
        activity.injected = true
        // The updateManager getter reads callbackHolder, so this must run before the confirmation
        // work starts.
        val component = activity.componentManager().d() as ServiceComponent
        activity.callbackHolder = UpdateConfirmationBridge(component.updateManagerProvider.get() as CoroutineOwner)
    }
}

/** The confirmation activity's work: launch the installer's confirmation for [key], then close. */
class UpdateConfirmationContinuation(
    private val activity: UpdateConfirmationActivity,
    private val key: InstallSessionKey,
    private val intent: Intent,
    completion: Continuation<*>?,
) : UpdateEntryWork() {
    override suspend fun run(scope: CoroutineScope) {
        // finish sits in finally, so the activity closes whether the launch returns, throws or is
        // cancelled.
        try {
            UpdateConfirmationLauncher(activity, key, intent).launch()
        } finally {
            activity.finish()
        }
    }
}

/** The update manager the confirmation activity was injected with (UpdateConfirmationLauncher's name for it). */
val UpdateConfirmationActivity.updateManager: CoroutineOwner
    get() = callbackHolder.updateManager

/** Starts the installer's confirmation from the confirmation activity; false when it cannot start. */
fun UpdateConfirmationActivity.launchConfirmation(intent: Intent): Boolean {
    startActivity(intent)
    return true
}

/** What came of an installer's confirmation the activity was asked to show. */
enum class UpdateConfirmationResult { Launched, Refused }

class ActivityCompanion

class UpdateInstallStatusReceiverCompanion

/** The component as the installer status receiver reaches it (ServiceComponent). */
interface UpdateInstallStatusReceiverInjector

class UpdateNotifierCompanion

/** Counts the app's resumed activities into the notifier's state (the installer's confirmation shows directly then). */
class ActivityTrackingCallbacks(private val notifier: UpdateNotifier) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        synchronized(notifier) { notifier.state++ }
    }

    override fun onActivityPaused(activity: Activity) {
        // The count never drops below zero, so a pause without a matching resume leaves it at
        // zero.
        synchronized(notifier) { if (notifier.state > 0) notifier.state-- }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
