/*
 * Handles two app-defined broadcasts for an install session: an install status and a dismissed
 * confirmation. Each is handed to the update manager as work launched in the manager's coroutine
 * scope. goAsync keeps the broadcast open until that work calls finish through a bound function
 * reference, and any path that launches nothing finishes at once. The update manager is fetched
 * from the application's dependency component on the first broadcast, using double-checked locking
 * on a volatile flag.
 */
package com.jalsavik.aegissole.core.update;

import kotlin.jvm.internal.Intrinsics;
import app.core.zY;
import app.core.BoundFunctionReference;
import app.core.CoroutineOwner;
import app.core.ConfirmationWaiter;
import app.core.ConnectIntentHandler;
import app.core.InstallSessionKey;
import app.core.IntentExtras;
import app.core.ServiceComponent;
import app.core.UpdateCoordinator;
import app.core.UpdateEntryLaunch;
import app.core.UpdateInstallStatusReceiverCompanion;
import app.core.UpdateInstallStatusReceiverInjector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class UpdateInstallStatusReceiver extends BroadcastReceiver {
    public static final UpdateInstallStatusReceiverCompanion Companion = new UpdateInstallStatusReceiverCompanion();
    public final Object lock = new Object();
    public CoroutineOwner updateManager;
    /**
     * Volatile so that a thread which sees true also sees the updateManager value written before
     * the flag.
     */
    public volatile boolean initialized = false;

    // Pulls the update manager from the application component on the first broadcast.
    public final void ensureUpdateManager(Context context, Intent intent) {
        // Fast path without taking the lock once the manager is cached.
        if (this.initialized) {
            return;
        }
        synchronized (this.lock) {
            // Rechecked under the lock so two concurrent first broadcasts fetch the manager only
            // once.
            if (!this.initialized) {
                UpdateInstallStatusReceiverInjector injector = (UpdateInstallStatusReceiverInjector) zY.F(context);
                ServiceComponent serviceComponent = (ServiceComponent) injector;
                // The provider is asked once per receiver instance, and later broadcasts reuse the
                // cached manager.
                CoroutineOwner updateManager = (CoroutineOwner) serviceComponent.updateManagerProvider.get();
                this.updateManager = updateManager;
                this.initialized = true;
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ensureUpdateManager(context, intent);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The PendingResult must be finished on every path, either here or by the launched work,
        // or the broadcast stays pending.
        PendingResult pendingResult = goAsync();
        String action = intent.getAction();
        if (action != null) {
            // Dispatches on the action's hashCode, then confirms with equals; an unmatched or null
            // action falls through to finish below.
            switch (action.hashCode()) {
                case 1914975788:
                    if (action.equals("com.jalsavik.aegissole.action.UPDATE_INSTALL_STATUS")) {
                        CoroutineOwner updateManager = this.updateManager;
                        if (updateManager == null) {
                            // The same uninitialized check Kotlin applies to a lateinit property.
                            Intrinsics.throwUninitializedPropertyAccessException("updateManager");
                            throw null;
                        }
                        // Wraps pendingResult.finish() so the launched work can release the
                        // broadcast when it completes.
                        BoundFunctionReference finishResult = new BoundFunctionReference(0, pendingResult, PendingResult.class, "finish", "finish()V", 0, 10);
                        InstallSessionKey sessionKey = CoroutineOwner.parseInstallResult(intent);
                        // An intent without a parsable session key has nothing to handle, so the
                        // broadcast is released immediately.
                        if (sessionKey == null) {
                            finishResult.invoke();
                            return;
                        }
                        // From API 33 the intent extra is read through a helper; older releases
                        // use the untyped getParcelableExtra.
                        Intent confirmationIntent = Build.VERSION.SDK_INT >= 33 ? (Intent) IntentExtras.getIntentExtra(intent) : (Intent) intent.getParcelableExtra("android.intent.extra.INTENT");
                        // A missing status extra reads as 1, which is
                        // PackageInstaller.STATUS_FAILURE.
                        UpdateEntryLaunch.launch(updateManager.scope, new ConnectIntentHandler((UpdateCoordinator) updateManager, finishResult::invoke, sessionKey, intent.getIntExtra("android.content.pm.extra.STATUS", 1), confirmationIntent));
                        return;
                    }
                    break;
                case 881993205:
                    if (action.equals("com.jalsavik.aegissole.action.UPDATE_CONFIRMATION_DISMISSED")) {
                        CoroutineOwner updateManager = this.updateManager;
                        if (updateManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("updateManager");
                            throw null;
                        }
                        BoundFunctionReference finishResult = new BoundFunctionReference(0, pendingResult, PendingResult.class, "finish", "finish()V", 0, 11);
                        InstallSessionKey sessionKey = CoroutineOwner.parseInstallResult(intent);
                        if (sessionKey == null) {
                            finishResult.invoke();
                            return;
                        }
                        // A dismissal passes only the session key and the finish callback.
                        UpdateEntryLaunch.launch(updateManager.scope, new ConfirmationWaiter(updateManager, finishResult::invoke, sessionKey));
                        return;
                    }
                    break;
            }
        }
        // Reached only when the action is null or neither case matched.
        pendingResult.finish();
    }
}
