/*
 * An immutable snapshot of the TV home screen: every field is final and set once in the
 * constructor.
 */
package app.core;

import com.jalsavik.aegissole.core.server.ServerConfig;

/**
 * What the TV home shows: the connection, the picked and the connected server with their labels,
 * whether the location was chosen by hand, whether the plan lets the user connect, and the banner
 * (the phone's DashboardUiState carries the same facts under the same names).
 */
public final class HomeUiState {
    public final ConnectionState connection;
    public final ServerConfig effectivePickServer;
    /**
     * serverName labels the picked server and connectedServerLabel the connected one, so the two
     * labels can differ.
     */
    public final String serverName;
    public final ServerConfig connectedServer;
    public final String connectedServerLabel;
    public final boolean isManualOverride;
    public final boolean isEntitled;
    /**
     * Typed as Object, so any banner model fits; it is stored without a null check.
     */
    public final Object banner;

    public HomeUiState(ConnectionState connection, ServerConfig effectivePickServer, String serverName,
            ServerConfig connectedServer, String connectedServerLabel, boolean isManualOverride, boolean isEntitled,
            Object banner) {
        this.connection = connection;
        this.effectivePickServer = effectivePickServer;
        this.serverName = serverName;
        this.connectedServer = connectedServer;
        this.connectedServerLabel = connectedServerLabel;
        this.isManualOverride = isManualOverride;
        this.isEntitled = isEntitled;
        this.banner = banner;
    }
}
