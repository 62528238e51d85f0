/*
 * Stores four collaborators: the VPN permission helper, the VPN controller, the feature flags and
 * the path-quality coordinator, each set once in the constructor. DEFAULTS is one companion
 * created when the class loads. Its private constructor makes it the only Companion.
 */
package app.core;

import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator;

/**
 * Built only by the app component's factory (ServiceFactory id 78), which passes it these dependencies.
 */
public final class ConnectionWatchdog {
    public static final Companion DEFAULTS = new Companion();

    public final VpnPermissionHelper vpnPermissionHelper;
    public final VpnController vpnController;
    public final FeatureFlags featureFlags;
    public final PathQualityCoordinator pathQualityCoordinator;

    public ConnectionWatchdog(VpnPermissionHelper vpnPermissionHelper, VpnController vpnController, FeatureFlags featureFlags, PathQualityCoordinator pathQualityCoordinator) {
        this.vpnPermissionHelper = vpnPermissionHelper;
        this.vpnController = vpnController;
        this.featureFlags = featureFlags;
        this.pathQualityCoordinator = pathQualityCoordinator;
    }

    /** The class's companion; the factory only touches it. */
    public static final class Companion {
        private Companion() {
        }
    }
}
