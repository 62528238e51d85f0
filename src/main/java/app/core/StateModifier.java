/*
 * Builds the TV home from the dashboard state. tvHomeContent copies the fields HomeUiState needs,
 * works out the pending flag and passes every handler through unchanged to CursorUtils.HomeScreen.
 */
package app.core;

/**
 * Home on a large screen (a TV): HomeContent hands its state and handlers here, and this draws the TV home
 * (CursorUtils.HomeScreen) with the same facts, as HomeUiState carries them.
 */
public final class StateModifier {
    private StateModifier() {
    }

    /**
     * The handlers keep HomeContent's meaning: connect, disconnect, the node chooser, the reset-to-smart
     * link, the leading header button (settings), the banner's action and the plan/refresh action.
     */
    public static void tvHomeContent(DashboardUiState uiState, boolean isPending, Clock3 onConnect, Clock3 onDisconnect,
            Clock3 onChooseNode, Clock3 onResetToSmart, Clock3 onSettings, Clock3 onBanner, Clock3 onRefresh,
            CoroutineScope3 composer, int changed) {
        ConnectionState state = uiState.tunnelState;
        // Pending is true when the caller says so or the tunnel state reports busy, so either
        // source marks the home as pending. changed is not forwarded (HomeScreen gets 0), and the
        // composer is cast to Composer.
        CursorUtils.HomeScreen(new HomeUiState(state, uiState.effectivePickServer, uiState.effectivePickLabel,
                uiState.connectedServer, uiState.connectedServerLabel, uiState.isManualOverride, uiState.isEntitled,
                uiState.banner), isPending || state.isBusy(), onConnect, onDisconnect, onChooseNode, onResetToSmart,
                onSettings, onBanner, onRefresh, (Composer) composer, 0);
    }
}
