package app.core;

import tunnelengine.ResidentialStatusListener;

/**
 * Maps status categories reported by the engine to bridge states.
 *
 * The update is committed under the bridge's lock and skipped when the session epoch no longer
 * matches or the binding has been cleared, so a late callback from a superseded session is ignored.
 */
public final class ResidentialStatusForwarder implements ResidentialStatusListener {
    public final ResidentialController bridge;
    public final SessionSnapshot sessionState;

    public ResidentialStatusForwarder(ResidentialController bridge, SessionSnapshot sessionState) {
        this.bridge = bridge;
        this.sessionState = sessionState;
    }

    @Override
    public final void onStatusChanged(String category, String detail) {
        ResidentialController bridge = this.bridge;
        // The epoch is read before mapping and compared under the lock, so a callback from an
        // older session changes nothing.
        long epoch = sessionState.epoch;
        // A null category falls to the default branch: it is logged as unknown and mapped to an
        // error.
        if (category == null) {
            category = "";
        }
        Object state;
        switch (category) {
            case "stopped":
                state = BridgeStopped.INSTANCE;
                break;
            case "connecting":
                state = BridgeConnecting.INSTANCE;
                break;
            case "connected":
                state = BridgeConnected.INSTANCE;
                break;
            case "reconnecting":
                state = BridgeReconnecting.INSTANCE;
                break;
            case "idle":
                state = BridgeIdle.INSTANCE;
                break;
            case "error":
                state = new BridgeError("bridge unavailable");
                break;
            default:
                Logging.logger.info("[ResidentialBridge] unknown status category");
                state = new BridgeError("bridge unavailable");
                break;
        }
        // The binding check and the state update happen under one lock, so a concurrent clear
        // cannot interleave.
        synchronized (bridge.lock) {
            if (epoch != bridge.sessionEpoch || bridge.binding == null) {
                return;
            }
            ObservableState bridgeState = bridge.state;
            bridgeState.updateState(null, state);
        }
        // Logged outside the lock, and only for updates that were committed.
        LogSink logger = Logging.logger;
        String stateName;
        if (state.equals(BridgeIdle.INSTANCE)) {
            stateName = "idle";
        } else if (state.equals(BridgeConnecting.INSTANCE)) {
            stateName = "connecting";
        } else if (state.equals(BridgeConnected.INSTANCE)) {
            stateName = "connected";
        } else if (state.equals(BridgeReconnecting.INSTANCE)) {
            stateName = "reconnecting";
        } else if (state.equals(BridgeStopped.INSTANCE)) {
            stateName = "stopped";
        } else {
            // Every mapping above yields one of these states, so the exception is reached only if
            // a new state is added.
            if (!(state instanceof BridgeError)) {
                throw new UnexpectedStateException(0);
            }
            stateName = "error";
        }
        logger.debug("[ResidentialBridge] state=%s", stateName);
    }
}
