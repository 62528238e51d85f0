/*
 * Pairs a Network with its interface name. Both fields are set once and never change.
 */
package app.core;

import android.net.Network;

/**
 * A physical internet network SettingsStore found: the network and its interface name.
 */
public final class NetworkInfo {
    public final Network network;
    public final String name;

    public NetworkInfo(Network network, String name) {
        this.network = network;
        this.name = name;
    }
}
