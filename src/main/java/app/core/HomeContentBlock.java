/*
 * Captures every argument of one HomeContent call, so the composable can be run again later with a
 * fresh composer. The stored changed and defaults values are replayed on every invoke, and the
 * second argument invoke receives plays no part.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The restart block of HomeContent: a recomposition of its scope calls it again with the same arguments, the
 * first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class HomeContentBlock implements Function2 {
    public final DashboardUiState uiState;
    public final boolean isPending;
    public final Function1 onRoutingMode;
    public final Clock3 onConnectClick;
    public final Clock3 onDisconnectClick;
    public final Clock3 onRetryTap;
    public final Clock3 onReconnectTap;
    public final Clock3 onSwitchToManual;
    public final Clock3 onSwitchToSmart;
    public final Clock3 onRefresh;
    public final Clock3 onPlanAction;
    public final int badgeCount;
    public final Clock3 onOpenSubscription;
    /**
     * The field is final, so the stored flags stay the same across replays; only the copy passed
     * on is adjusted through IntUtils.updateChangedFlags.
     */
    public final int changed;
    /**
     * Passed through untouched, so parameters that took default values in the first call take them
     * again.
     */
    public final int defaults;
    public final int kind;

    public HomeContentBlock(DashboardUiState uiState, boolean isPending, Function1 onRoutingMode, Clock3 onConnectClick, Clock3 onDisconnectClick, Clock3 onRetryTap, Clock3 onReconnectTap, Clock3 onSwitchToManual, Clock3 onSwitchToSmart, Clock3 onRefresh, Clock3 onPlanAction, int badgeCount, Clock3 onOpenSubscription, int changed, int defaults, int kind) {
        this.uiState = uiState;
        this.isPending = isPending;
        this.onRoutingMode = onRoutingMode;
        this.onConnectClick = onConnectClick;
        this.onDisconnectClick = onDisconnectClick;
        this.onRetryTap = onRetryTap;
        this.onReconnectTap = onReconnectTap;
        this.onSwitchToManual = onSwitchToManual;
        this.onSwitchToSmart = onSwitchToSmart;
        this.onRefresh = onRefresh;
        this.onPlanAction = onPlanAction;
        this.badgeCount = badgeCount;
        this.onOpenSubscription = onOpenSubscription;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // Each replay uses the same captured lambdas and state. A different uiState therefore
        // reaches HomeContent only through a new block.
        HomeComposablesKt.HomeContent(uiState, isPending, onRoutingMode, onConnectClick, onDisconnectClick, onRetryTap, onReconnectTap, onSwitchToManual, onSwitchToSmart, onRefresh, onPlanAction, badgeCount, onOpenSubscription, composer, IntUtils.updateChangedFlags(changed | 1), defaults);
        return UnitMarker.INSTANCE;
    }
}
