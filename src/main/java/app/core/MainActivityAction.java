/*
 * Callback tied to a MainActivity whose behaviour is picked by an integer kind. Kind 0 calls the
 * compat delegate's prepare, consumes the restored state saved under the appcompat key, and then
 * calls restore. Any other kind fills the activity's service fields from its dependency component
 * the first time it runs.
 */
package app.core;

import com.jalsavik.aegissole.MainActivity;

public final class MainActivityAction implements Callback {
    public final int kind;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void run(Canvas2 canvas) {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                ActivityDelegate delegate = mainActivity.getCompatDelegate();
                // prepare must run before the appcompat saved state is consumed, and restore runs
                // only after it.
                delegate.prepare();
                ((SavedStateStore) mainActivity.savedStateController.registry).consumeRestoredState("androidx:appcompat");
                delegate.restore();
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                // The initialized flag is set before the wiring, so later runs of this callback
                // skip it and each service field is assigned at most once per activity.
                if (!mainActivity.initialized) {
                    mainActivity.initialized = true;
                    FeatureFlags2 serviceProvider = (FeatureFlags2) ((Provider2) mainActivity.getDelegateValue());
                    ServiceComponent serviceComponent = serviceProvider.settings;
                    StartupInitializer startupService = (StartupInitializer) serviceComponent.startupServiceProvider.get();
                    mainActivity.pushRegistrar = (PushRegistrar) serviceComponent.pushRegistrarProvider.get();
                    mainActivity.navigationState = (TunnelManager) serviceComponent.tunnelManagerProvider.get();
                    ServerCatalogRepository serverCatalogRepository = (ServerCatalogRepository) serviceComponent.serverCatalogRepositoryProvider.get();
                    mainActivity.pointsLaunchGate = (Sessions) serviceComponent.sessionsProvider.get();
                }
                return;
            }
        }
    }
}
