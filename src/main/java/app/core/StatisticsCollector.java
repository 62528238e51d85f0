/*
 * Keeps the VPN controller and connection orchestrator it is given in public final fields;
 * creating it only stores them, with no null checks and no collection started.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 81), which passes it these dependencies.
 */
public final class StatisticsCollector {
    public final VpnController vpnController;
    public final ConnectionOrchestrator connectionOrchestrator;

    public StatisticsCollector(VpnController vpnController, ConnectionOrchestrator connectionOrchestrator) {
        this.vpnController = vpnController;
        this.connectionOrchestrator = connectionOrchestrator;
    }
}
