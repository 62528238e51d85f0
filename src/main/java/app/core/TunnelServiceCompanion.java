package app.core;

/** TunnelVpnService's companion object (its constants and static helpers live on the service). */
public final class TunnelServiceCompanion {
}
