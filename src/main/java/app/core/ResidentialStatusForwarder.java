/*
 * Forwards engine status callbacks into the bridge controller's state flow and logs the accepted
 * state by name. The epoch compared under the lock is read from the shared generation reference
 * once at the start of each callback, before mapping.
 */
package app.core;

import kotlinx.coroutines.flow.MutableStateFlow;
import tunnelengine.ResidentialStatusListener;

/**
 * Maps status categories reported by the engine to bridge states.
 *
 * The update is committed under the bridge's lock and skipped when the session epoch no longer
 * matches or the binding has been cleared, so a late callback from a superseded session is ignored.
 */
public final class ResidentialStatusForwarder implements ResidentialStatusListener {
    public final ResidentialController bridge;
    public final GenerationRef sessionState;

    public ResidentialStatusForwarder(ResidentialController bridge, GenerationRef sessionState) {
        this.bridge = bridge;
        this.sessionState = sessionState;
    }

    @Override
    public final void onStatusChanged(String category, String detail) {
        ResidentialController bridge = this.bridge;
        long epoch = sessionState.value;
        // A switch on a null String would throw, so null is replaced first and then falls through
        // to the default branch.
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
            // Any unrecognized category is logged and then treated exactly like "error", producing
            // the same message.
            default:
                Logs.logger.info("[ResidentialBridge] unknown status category");
                state = new BridgeError("bridge unavailable");
                break;
        }
        synchronized (bridge.lock) {
            // Returning here releases the lock and skips the debug log, so only a committed state
            // is logged.
            if (bridge.activeGeneration == null || epoch != bridge.activeGeneration || bridge.session == null) {
                return;
            }
            MutableStateFlow<Object> bridgeState = bridge.bindingState;
            bridgeState.setValue(state);
        }
        LogTree logger = Logs.logger;
        String stateName;
        // Maps the committed state back to its name; every state the switch produces matches one
        // branch, so the throw is only reached for some other state type.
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
            if (!(state instanceof BridgeError)) {
                throw new UnexpectedStateException(0);
            }
            stateName = "error";
        }
        logger.debug("[ResidentialBridge] state=%s", stateName);
    }
}
