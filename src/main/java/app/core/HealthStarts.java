package app.core;

import com.jalsavik.aegissole.core.server.ServerConfig;

/**
 * What the application starts for diagnostics when it is created: the connection quality monitor, told every
 * event the anomaly recorder records (LambdaAdapter kind 0) with the active server's id.
 */
public final class HealthStarts {
    private HealthStarts() {
    }

    public static void start(ServiceComponent component) {
        ConnectionQualityMonitor monitor = (ConnectionQualityMonitor) component.connectionQualityMonitor.get();
        ((DiagnosticRecorder) component.diagnosticRecorder.get()).setListener(event -> {
            try {
                ServerConfig active = ((TunnelManager) component.tunnelManagerProvider.get()).getActiveServer();
                // As LambdaAdapter kind 0: the id goes with the event only for a server that is not residential.
                monitor.onEvent(event, (active == null || active.isResidentialKind()) ? null : active.id);
            } catch (Throwable th) {
                // An event the monitor cannot take is dropped.
            }
        });
    }
}
