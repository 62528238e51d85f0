/*
 * Six states in a fixed order, with a read-only list of them and a test for the two end states.
 */
package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The VPN service's state. Its ordinal is the {@code state_kind} the service sends the app
 * (TunnelMessageHandler kind 1 maps it), so the order is fixed: 0 and 5 are terminal.
 */
public enum TunnelState2 {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    RECONNECTING,
    ERROR;

    /**
     * Built once from values(), so position i in VALUES always holds the constant whose ordinal is
     * i.
     */
    public static final List<TunnelState2> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

    public final boolean isTerminal() {
        return this == DISCONNECTED || this == ERROR;
    }
}
