/*
 * Owns the single ServiceComponent, built on first request under double-checked locking and
 * returned as Object by both getDelegateValue and generatedComponent. onCreate forces the
 * component into being and then, in order, starts the account-deletion watcher, routes diagnostic
 * events to a lazily built adapter, and starts update and invite work. It then touches push
 * notifications, launches the session restore on an IO scope, and starts widget updates if widgets
 * are placed, at most once per process.
 */
package com.jalsavik.aegissole;

import android.app.Application;

import app.core.AppCompanion;
import app.core.AuthManager;
import app.core.ConnectionCoordinator;
import app.core.ConnectionStateUpdater;
import app.core.TunnelManager;
import app.core.RR;
import app.core.RestorerHost;
import app.core.ServiceComponent;
import app.core.SessionRestorer;
import app.core.StartupInitializer;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;

import com.jalsavik.aegissole.core.widget.ConnectionWidget;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application: it creates the singleton component (ServiceComponent) on first use and hands it
 * to MainActivity, the other entry points and the workers through getDelegateValue. At start it restores
 * the stored session (SessionRestorer: an access token that has run out is refreshed).
 */
public final class AegisSoleApp extends Application implements RR, GeneratedComponentManager<Object>, RestorerHost {
    public static final AppCompanion Companion = new AppCompanion();

    private final Object componentLock = new Object();
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built component, not a
     * partly initialised one.
     */
    private volatile ServiceComponent component;

    @Override
    public final Object getDelegateValue() {
        // The unlocked check keeps later calls lock-free, and the second check inside the lock
        // stops two first callers from building two components.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new ServiceComponent(new StartupInitializer(this, (byte) 0));
                }
            }
        }
        return component;
    }

    /** The same component, as Hilt's entry points (EntryPointAccessors.fromApplication) read it. */
    @Override
    public final Object generatedComponent() {
        return getDelegateValue();
    }

    @Override
    public AuthManager getAuthManager() {
        return (AuthManager) ((ServiceComponent) getDelegateValue()).authManager.get();
    }

    @Override
    public void onCreate() {
        // Called before super.onCreate so the component exists before the superclass or any step
        // below asks for it.
        getDelegateValue();
        super.onCreate();
        ((app.core.AccountDeletedWatcher) ((app.core.ServiceComponent) getDelegateValue()).accountDeletedWatcher.get()).start();
        // Every diagnostic event also reaches the connection quality monitor (LambdaAdapter kind 0)
        // Made at the first event, so the tunnel manager is not built before something else needs it.
        app.core.ServiceComponent health = (app.core.ServiceComponent) getDelegateValue();
        app.core.ConnectionQualityMonitor monitor = (app.core.ConnectionQualityMonitor) health.connectionQualityMonitor.get();
        // Kotlin's lazy defaults to synchronized mode, so concurrent first events build one
        // LambdaAdapter; the monitor, by contrast, is fetched now.
        kotlin.Lazy onEvent = kotlin.LazyKt.lazy(() -> new app.core.LambdaAdapter(this, monitor, (app.core.TunnelManager) health.tunnelManagerProvider.get()));
        ((app.core.DiagnosticRecorder) health.diagnosticRecorder.get()).setListener(event -> ((app.core.LambdaAdapter) onEvent.getValue()).invoke(event));
        app.core.UpdateStartup.start((app.core.ServiceComponent) getDelegateValue(), this);
        app.core.PendingInviteClaim.start((app.core.ServiceComponent) getDelegateValue());
        // The "alerts" channel that UpdateNotifier's install notice needs exists from the start, not only after a push.
        ((app.core.PushNotifications) ((app.core.ServiceComponent) getDelegateValue()).pushNotificationsProvider.get()).permissionStatus(null);
        // A SupervisorJob on the IO dispatcher, so a failing restore ends only its own job and the
        // restore never runs on the main thread.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
        BuildersKt.launch(scope, scope.getCoroutineContext(), CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> new SessionRestorer(this).restore(continuation));
        // With widgets placed, they follow the tunnel's state from the start.
        android.appwidget.AppWidgetManager widgets = android.appwidget.AppWidgetManager.getInstance(this);
        // A null manager, or no placed widgets, skips the updates here.
        int[] widgetIds = widgets != null ? widgets.getAppWidgetIds(new android.content.ComponentName(this, ConnectionWidget.class)) : null;
        if (widgetIds != null && widgetIds.length > 0) {
            startWidgetUpdates();
        }
    }

    private final java.util.concurrent.atomic.AtomicBoolean widgetUpdates = new java.util.concurrent.atomic.AtomicBoolean();

    /**
     * Has the home-screen widget follow the tunnel client's state and the connect under way (ConnectionStateUpdater),
     * once; started at start when widgets are placed, or by the first widget placed.
     */
    public final void startWidgetUpdates() {
        // compareAndSet lets exactly one caller through, even when two arrive at once; every later
        // call returns immediately.
        if (!widgetUpdates.compareAndSet(false, true)) {
            return;
        }
        ServiceComponent component = (ServiceComponent) getDelegateValue();
        TunnelManager tunnelManager = (TunnelManager) component.tunnelManagerProvider.get();
        ConnectionCoordinator coordinator = (ConnectionCoordinator) component.connectionCoordinator.get();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
        // combine emits only after both the tunnel state and the connecting flag have emitted
        // once, and then on every change of either, with ConnectionStateUpdater as the transform
        // on the main dispatcher.
        FlowKt.launchIn(FlowKt.combine(tunnelManager.getState(), coordinator.isConnecting(), new ConnectionStateUpdater(this, null)), scope);
    }
}
