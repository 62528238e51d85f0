/*
 * Routes ConnectivityManager callbacks to a target chosen by kind. Kind 0 sends constraint events
 * to a WrappedInput, 1 recomputes a NetworkStateTracker's state, 2 decides when a
 * V6LaneController's lane must restart, and 3 reports underlying network handles to
 * TunnelVpnService. Each callback switches on kind and casts target to the type that kind expects,
 * so a kind paired with the wrong target fails with ClassCastException on its first callback. Lane
 * restarts go through V6LaneController.postIfOpen, and each restart path first stores the current
 * prefix in lastPrefix.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Result.Failure;
import kotlin.jvm.internal.Intrinsics;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.work.impl.constraints.NetworkState;

import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
    public static final int DEFAULT_KIND = 0;
    public final int kind;
    public final Object target;

    /**
     * target must match kind: a WrappedInput for 0, a NetworkStateTracker for 1, a
     * V6LaneController for 2 and a TunnelVpnService for 3.
     */
    public NetworkCallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Shorthand for kind 0 (DEFAULT_KIND) with a WrappedInput target.
     */
    public NetworkCallbackAdapter(WrappedInput target) {
        this.kind = 0;
        this.target = target;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        switch (this.kind) {
            case 0:
                super.onAvailable(network);
                break;
            case 1:
                super.onAvailable(network);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(network, "network");
                long networkHandle = network.getNetworkHandle();
                // unusedStamp is read and then cleared, so a pending handle suppresses at most one
                // onAvailable call; later calls for the same handle are checked again.
                long pendingHandle = ((V6LaneController) this.target).unusedStamp;
                ((V6LaneController) this.target).unusedStamp = 0L;
                // A network that is already tracked, or was marked pending, needs no restart.
                // Example: tracked 100 and pending 200, so available 200 is ignored and the stamp
                // is now 0.
                if (networkHandle == ((V6LaneController) this.target).networkHandle || (pendingHandle != 0 && networkHandle == pendingHandle)) {
                    break;
                } else {
                    ConnectivityManager connectivityManager = ((V6LaneController) this.target).vpnService.getSystemService(ConnectivityManager.class);
                    Object vpnCheck = null;
                    if (connectivityManager != null) {
                        try {
                            // A failing lookup is captured as a Result failure, and missing
                            // capabilities give null; in both cases isVpn ends up null, meaning
                            // unknown. Transport 4 is NetworkCapabilities.TRANSPORT_VPN.
                            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                            vpnCheck = networkCapabilities != null ? Boolean.valueOf(networkCapabilities.hasTransport(4)) : null;
                        } catch (Throwable th) {
                            vpnCheck = ResultKt.createFailure(th);
                        }
                    }
                    Boolean isVpn = (Boolean) (vpnCheck instanceof Failure ? null : vpnCheck);
                    Network activeNetwork = ((V6LaneController) this.target).findActiveNetwork();
                    Long physicalHandle = activeNetwork != null ? Long.valueOf(activeNetwork.getNetworkHandle()) : null;
                    // Restart only when the network is known not to be a VPN and the system's
                    // active network differs from the tracked handle. Example: tracked 100,
                    // available 200 and active 200 restarts; if the active network is still 100,
                    // the event is only logged.
                    if (Intrinsics.areEqual(isVpn, Boolean.FALSE) && physicalHandle != null) {
                        if (physicalHandle.longValue() != ((V6LaneController) this.target).networkHandle) {
                            V6LaneController controller = (V6LaneController) this.target;
                            // Recording the prefix now means a following link-properties callback
                            // with the same prefix finds no change and posts no second restart.
                            controller.lastPrefix = controller.currentPrefix();
                            V6LaneController.postIfOpen((V6LaneController) this.target, "available handle=" + networkHandle);
                            break;
                        }
                    }
                    // Reached for VPN networks, unknown VPN status, no active network, or an
                    // active network equal to the tracked one.
                    Logger2 log = Logs.tree;
                    log.tag("Aegis.Tunnel");
                    log.log("[resi-v6] ignore available handle=%d vpn=%s physical=%s tracked=%d", networkHandle, isVpn, physicalHandle,
                            ((V6LaneController) this.target).networkHandle);
                }
                break;
            case 3:
                Intrinsics.checkNotNullParameter(network, "network");
                // Every onAvailable for kind 3 is reported, VPN or not; the VPN filter exists only
                // in onCapabilitiesChanged.
                TunnelVpnService.onUnderlyingNetwork(network.getNetworkHandle(), (TunnelVpnService) this.target);
                break;
            default:
                super.onAvailable(network);
                break;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        NetworkState state;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
                Logger.get().v(ConstraintLogs.TAG, "NetworkRequestConstraintController onCapabilitiesChanged callback");
                // Every capability change is forwarded as the same singleton ConstraintResult; the
                // capabilities themselves are not inspected.
                ConstraintResult event = ConstraintResult.INSTANCE;
                ((WrappedInput) this.target).send(event);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(networkCapabilities, "capabilities");
                Logger.get().v(NetworkStateLogs.TAG, "Network capabilities changed: " + networkCapabilities);
                NetworkStateTracker networkStateTracker = (NetworkStateTracker) this.target;
                // From API 28 the state comes straight from the capabilities: connected from
                // NET_CAPABILITY_INTERNET (12), validated from VALIDATED (16), metered as the
                // absence of NOT_METERED (11), and not-roaming from NOT_ROAMING (18). Older
                // releases query the ConnectivityManager instead.
                if (Build.VERSION.SDK_INT >= 28) {
                    state = new NetworkState(networkCapabilities.hasCapability(12), networkCapabilities.hasCapability(16), !networkCapabilities.hasCapability(11), networkCapabilities.hasCapability(18));
                } else {
                    state = NetworkStateLogs.stateFrom(networkStateTracker.connectivityManager);
                }
                networkStateTracker.updateState(state);
                break;
            case 2:
                // Kind 2 ignores capability changes; its restarts come from the availability,
                // link-property and loss callbacks.
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(networkCapabilities, "caps");
                break;
            default:
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(networkCapabilities, "caps");
                // The default branch serves kind 3 and skips VPN networks, so a VPN is never
                // reported as the tunnel's underlying network here.
                if (!networkCapabilities.hasTransport(4)) {
                    TunnelVpnService.onUnderlyingNetwork(network.getNetworkHandle(), (TunnelVpnService) this.target);
                    break;
                }
                break;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        switch (this.kind) {
            case 2:
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(linkProperties, "linkProperties");
                V6LaneController controller = (V6LaneController) this.target;
                // Nothing is done once the controller is closed.
                if (!controller.closed.get()) {
                    ConnectivityManager connectivityManager = controller.vpnService.getSystemService(ConnectivityManager.class);
                    Object vpnCheck;
                    if (connectivityManager != null) {
                        try {
                            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                            vpnCheck = networkCapabilities != null ? Boolean.valueOf(networkCapabilities.hasTransport(4)) : null;
                        } catch (Throwable th) {
                            vpnCheck = ResultKt.createFailure(th);
                        }
                    } else {
                        vpnCheck = null;
                    }
                    // Unlike onAvailable, only a confirmed VPN is skipped here; an unknown or
                    // failed check still goes on to the prefix comparison.
                    if (!Intrinsics.areEqual((Boolean) (vpnCheck instanceof Failure ? null : vpnCheck), Boolean.TRUE)) {
                        String prefix = controller.currentPrefix();
                        // A restart is posted only when the prefix differs from the last recorded
                        // one. lastPrefix is updated first, so a repeat callback with the same
                        // prefix does nothing.
                        if (!Intrinsics.areEqual(controller.lastPrefix, prefix)) {
                            controller.lastPrefix = prefix;
                            Logger2 log = Logs.tree;
                            log.tag("Aegis.Tunnel");
                            log.logMessage("[resi-v6] link-properties /64 delta \u2014 restarting lane");
                            V6LaneController.postIfOpen(controller, "lp handle=" + network.getNetworkHandle());
                        }
                    }
                }
                break;
            default:
                super.onLinkPropertiesChanged(network, linkProperties);
                break;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(network, "network");
                Logger.get().v(ConstraintLogs.TAG, "NetworkRequestConstraintController onLost callback");
                // A loss is forwarded as a new ConstraintEvent rather than the ConstraintResult
                // singleton used for capability changes.
                ConstraintEvent event = new ConstraintEvent(7);
                ((WrappedInput) this.target).send(event);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(network, "network");
                Logger.get().v(NetworkStateLogs.TAG, "Network connection lost");
                NetworkStateTracker networkStateTracker = (NetworkStateTracker) this.target;
                // onLost receives no capabilities, so the state is re-read from the
                // ConnectivityManager.
                networkStateTracker.updateState(NetworkStateLogs.stateFrom(networkStateTracker.connectivityManager));
                break;
            case 2:
                Intrinsics.checkNotNullParameter(network, "network");
                // Only the loss of the tracked network restarts the lane; losses of other networks
                // are ignored.
                if (network.getNetworkHandle() == ((V6LaneController) this.target).networkHandle) {
                    V6LaneController controller = (V6LaneController) this.target;
                    controller.lastPrefix = controller.currentPrefix();
                    V6LaneController.postIfOpen((V6LaneController) this.target, "lost handle=" + network.getNetworkHandle());
                }
                break;
            default:
                super.onLost(network);
                break;
        }
    }
}
