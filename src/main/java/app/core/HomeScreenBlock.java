/*
 * Holds the arguments of one HomeScreen call (the tap handlers, the node and trial values, the
 * renderer and the view model) and runs HomeScreen again with them when the composer invokes it.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of HomeScreen: a recomposition of its scope calls it again with the same arguments, the
 * first changed flags marked forced.
 */
public final class HomeScreenBlock implements Function2 {
    public final Clock3 onRoutingMode;
    public final Clock3 onConnectClick;
    public final Clock3 onDisconnectClick;
    public final Clock3 onRetryTap;
    public final Clock3 onReconnectTap;
    public final String nodeId;
    public final String nodeLabel;
    /**
     * requestedAt and trialStartedAt are boxed, so either may be null; both are passed on as they
     * are.
     */
    public final Long requestedAt;
    public final String trialStartIso;
    public final Long trialStartedAt;
    public final ContentRenderer renderer;
    public final VpnViewModel viewModel;
    /**
     * The field is final, so the stored flags stay fixed across replays; only the copy handed to
     * HomeScreen is adjusted.
     */
    public final int changed;

    public HomeScreenBlock(Clock3 onRoutingMode, Clock3 onConnectClick, Clock3 onDisconnectClick, Clock3 onRetryTap, Clock3 onReconnectTap, String nodeId, String nodeLabel, Long requestedAt, String trialStartIso, Long trialStartedAt, ContentRenderer renderer, VpnViewModel viewModel, int changed) {
        this.onRoutingMode = onRoutingMode;
        this.onConnectClick = onConnectClick;
        this.onDisconnectClick = onDisconnectClick;
        this.onRetryTap = onRetryTap;
        this.onReconnectTap = onReconnectTap;
        this.nodeId = nodeId;
        this.nodeLabel = nodeLabel;
        this.requestedAt = requestedAt;
        this.trialStartIso = trialStartIso;
        this.trialStartedAt = trialStartedAt;
        this.renderer = renderer;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // Unlike HomeContentBlock, there is no defaults mask to replay, so HomeScreen takes the
        // changed flags alone.
        HomeComposablesKt.HomeScreen(onRoutingMode, onConnectClick, onDisconnectClick, onRetryTap, onReconnectTap, nodeId, nodeLabel, requestedAt, trialStartIso, trialStartedAt, renderer, viewModel, composer, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
