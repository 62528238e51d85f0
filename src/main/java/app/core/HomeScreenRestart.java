/*
 * Keeps the TV home's state, busy flag and seven click handlers from one call, so the composer can
 * run that call again.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/** Replays CursorUtils.HomeScreen (the TV home) with the arguments of its last call. */
public final class HomeScreenRestart implements Function2 {
    public final HomeUiState uiState;
    /**
     * Passed on as received; HomeScreen decides what it does to the buttons.
     */
    public final boolean busy;
    public final Clock3 onConnectClicked;
    public final Clock3 onDisconnectClicked;
    public final Clock3 onChooseNode;
    public final Clock3 onResetToSmart;
    public final Clock3 onNavigateToSettings;
    public final Clock3 onBannerClicked;
    public final Clock3 onRefresh;
    public final int changed;

    public HomeScreenRestart(HomeUiState uiState, boolean busy, Clock3 onConnectClicked, Clock3 onDisconnectClicked,
            Clock3 onChooseNode, Clock3 onResetToSmart, Clock3 onNavigateToSettings, Clock3 onBannerClicked,
            Clock3 onRefresh, int changed) {
        this.uiState = uiState;
        this.busy = busy;
        this.onConnectClicked = onConnectClicked;
        this.onDisconnectClicked = onDisconnectClicked;
        this.onChooseNode = onChooseNode;
        this.onResetToSmart = onResetToSmart;
        this.onNavigateToSettings = onNavigateToSettings;
        this.onBannerClicked = onBannerClicked;
        this.onRefresh = onRefresh;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // The composer is cast to Composer. The incoming flags play no part; the stored ones, with
        // bit 0 set, go through ComposeUtils.updateChangedFlags.
        CursorUtils.HomeScreen(this.uiState, this.busy, this.onConnectClicked, this.onDisconnectClicked,
                this.onChooseNode, this.onResetToSmart, this.onNavigateToSettings, this.onBannerClicked,
                this.onRefresh, (Composer) composer, ComposeUtils.updateChangedFlags(this.changed | 1));
        return UnitMarker.INSTANCE;
    }
}
