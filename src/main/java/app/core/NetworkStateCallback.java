/*
 * Feeds connectivity changes into a Transport. Each event is first checked under transport.lock:
 * the generation this callback was built with must still be the active one, and the callback found
 * in callbackHolder must still be in transport.callbacks. If either check fails, the event is
 * dropped. If both pass, the change becomes an update built by the NetworkTracker, which is then
 * passed to Transport.applySnapshot. The best-network kind reclassifies the network and picks the
 * best candidate itself, the physical kind hands the network and its class to tracker.onTransport,
 * and the route kind reports only validated routes through tracker.onRoute.
 */
package app.core;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.LinkedHashMap;

// One callback class for the best-network (0), physical-network (1) and route (any other
// value) requests; callbackKind selects which behaviour applies.
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final int callbackKind;

    public final Transport owner;

    /**
     * Generation current when this callback was made; events are applied only while
     * transport.activeGeneration still equals it, so callbacks from an older registration round do
     * nothing.
     */
    public final long generation;

    /**
     * Shared cell read at event time to find the NetworkCallback registered for this kind; that
     * object is what the membership check against transport.callbacks uses.
     */
    public final ObjectRef callbackHolder;

    public NetworkStateCallback(Transport transport, long generation, ObjectRef callbackHolder,
                                int callbackIndex) {
        this.callbackKind = callbackIndex;
        this.owner = transport;
        this.generation = generation;
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
        switch (callbackKind) {
            case 0: {
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(caps, "caps");
                Transport transport = this.owner;
                long generation = this.generation;
                Object callbackRef = callbackHolder.element;
                // An empty cell throws UninitializedPropertyAccessException naming this kind's
                // callback, before any lock is taken.
                if (callbackRef == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bestCallback");
                    throw null;
                }
                ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback)callbackRef;
                // transport.lock is taken before the tracker's monitor; any new path that needs
                // both should take them in the same order.
                synchronized (transport.lock) {
                    if (transport.activeGeneration == generation
                            && transport.callbacks.contains(callback)) {
                        NetworkTracker tracker = transport.tracker;
                        // A None result takes the network out of the tracked map, and any other
                        // result records or overwrites its kind.
                        TransportType kind = CapabilityClassifier.classify(caps);
                        TransportUpdate update;
                        synchronized (tracker) {
                            // The current primary and its kind are read before the map changes,
                            // and the update is then built around them.
                            Object primary = tracker.primary;
                            TransportType primaryKind = (TransportType) tracker.primaryKind;
                            if (kind == TransportType.None) {
                                ((LinkedHashMap) tracker.networks).remove(network);
                            } else {
                                ((LinkedHashMap) tracker.networks).put(network, kind);
                            }
                            // The cached update is dropped because the network map has just
                            // changed.
                            tracker.cachedUpdate = null;
                            // A network without a usable transport no longer counts as the best one.
                            Object best = kind == TransportType.None ? null : network;
                            // When the network is classed None, tracker.fallbackFor(primary) picks
                            // the best candidate instead of this network.
                            update = tracker.buildUpdate(primary, primaryKind,
                                    best == null ? tracker.fallbackFor(primary) : best);
                        }
                        // Applied after the tracker's monitor is released but still under
                        // transport.lock, with the same generation that passed the check.
                        Transport.applySnapshot(transport, generation, update);
                    }
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(caps, "caps");
                Transport transport = this.owner;
                long generation = this.generation;
                Object callbackRef = callbackHolder.element;
                if (callbackRef == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("physicalCallback");
                    throw null;
                }
                ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback)callbackRef;
                synchronized (transport.lock) {
                    if (transport.activeGeneration == generation
                            && transport.callbacks.contains(callback)) {
                        // The physical kind leaves all bookkeeping to onTransport and passes the
                        // network with its classified kind.
                        Transport.applySnapshot(transport, generation, transport.tracker.onTransport(network,
                                CapabilityClassifier.classify(caps)));
                    }
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(caps, "caps");
                Transport transport = this.owner;
                long generation = this.generation;
                Object callbackRef = callbackHolder.element;
                if (callbackRef == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("routeCallback");
                    throw null;
                }
                ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback)callbackRef;
                synchronized (transport.lock) {
                    if (transport.activeGeneration == generation
                            && transport.callbacks.contains(callback)) {
                        // Capabilities 12 and 16 are Android's NET_CAPABILITY_INTERNET and
                        // NET_CAPABILITY_VALIDATED; both are needed before the route counts.
                        boolean validated =
                                caps.hasCapability(12) && caps.hasCapability(16);
                        // Transports 1 and 3 are Wi-Fi and Ethernet, so a validated Ethernet route
                        // also counts as Wifi. Transport 0 is cellular. Wi-Fi is tested first, so
                        // a validated network with both Wi-Fi and cellular transports is classed
                        // Wifi. For example, a cellular network with the internet capability but
                        // without validated is classed None.
                        TransportType kind =
                                validated && (caps.hasTransport(1) || caps.hasTransport(3))
                                        ? TransportType.Wifi
                                        : (validated && caps.hasTransport(0)
                                                ? TransportType.Cellular
                                                : TransportType.None);
                        // A None route is never sent, and onLost for this kind sends nothing
                        // either, so this class only ever reports routes that exist.
                        if (kind != TransportType.None) {
                            Transport.applySnapshot(transport, generation, transport.tracker.onRoute(kind));
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onLost(Network network) {
        switch (callbackKind) {
            case 0: {
                Intrinsics.checkNotNullParameter(network, "network");
                Transport transport = this.owner;
                long generation = this.generation;
                Object callbackRef = callbackHolder.element;
                if (callbackRef == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bestCallback");
                    throw null;
                }
                ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback)callbackRef;
                synchronized (transport.lock) {
                    if (transport.activeGeneration == generation
                            && transport.callbacks.contains(callback)) {
                        // A lost network is passed to onTransport as a change to
                        // TransportType.None, the same path a reclassification to None takes for
                        // the physical kind.
                        Transport.applySnapshot(transport, generation, transport.tracker.onTransport(
                                network, TransportType.None));
                    }
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(network, "network");
                Transport transport = this.owner;
                long generation = this.generation;
                Object callbackRef = callbackHolder.element;
                if (callbackRef == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("physicalCallback");
                    throw null;
                }
                ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback)callbackRef;
                synchronized (transport.lock) {
                    if (transport.activeGeneration == generation
                            && transport.callbacks.contains(callback)) {
                        Transport.applySnapshot(transport, generation, transport.tracker.onTransport(
                                network, TransportType.None));
                    }
                }
                break;
            }
            default:
                // For the route kind, losses only go to the base class, and no tracker update is
                // sent.
                super.onLost(network);
                break;
        }
    }

}
