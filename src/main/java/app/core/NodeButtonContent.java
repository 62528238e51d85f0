/*
 * Captures the server state and, when invoked with a composer, shows one text label. The label is
 * chosen in order of precedence: the server's name first, then the finding text, then the choose
 * text. It skips the body when the composer reports nothing changed.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.server.ServerConfig;

/**
 * The TV home's server button: the server's name (with the exit country after it for a connected
 * residential server), "finding a server" while a connect runs without one, else "choose a server".
 */
public final class NodeButtonContent implements Function2 {
    public final boolean residential;
    public final boolean connected;
    public final String serverName;
    public final ConnectionState connection;
    public final ServerConfig server;
    public final String countryLabel;

    public NodeButtonContent(boolean residential, boolean connected, String serverName, ConnectionState connection,
            ServerConfig server, String countryLabel) {
        this.residential = residential;
        this.connected = connected;
        this.serverName = serverName;
        this.connection = connection;
        this.server = server;
        this.countryLabel = countryLabel;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // Skips only when the low two bits of the changed value are 2 and the composer is
        // skipping.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return UnitMarker.INSTANCE;
        }
        String label;
        // A non-null name always wins, whatever the connection state is.
        if (this.serverName != null) {
            label = this.serverName;
            // The suffix depends only on residential and a non-empty countryLabel, and
            // countryLabel must be non-null whenever residential is true. For example, "Node A"
            // gets the separator string and then "X" added after it.
            if (this.residential && !this.countryLabel.isEmpty()) {
                label = label + StringResources.stringResource(R.string.residential_host_dot_sep, composer)
                        + this.countryLabel;
            }
        } else if (this.server == null && this.connection.isBusy()) {
            label = StringResources.stringResource(R.string.home_finding_node, composer);
        } else {
            label = StringResources.stringResource(R.string.home_choose_node, composer);
        }
        TextComponents.b(label, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0,
                0, 131070);
        return UnitMarker.INSTANCE;
    }
}
