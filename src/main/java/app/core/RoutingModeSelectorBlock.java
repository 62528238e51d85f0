/*
 * Captures the arguments of one RoutingModeSelector call so Compose can run that call again by
 * itself. invoke takes the composer from its first argument, ignores the second, and replays the
 * stored mode, callback and modifier.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The restart block of RoutingModeSelector: a recomposition of its scope calls it again with the same arguments, the
 * first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class RoutingModeSelectorBlock implements Function2 {
    public final ResultItem mode;
    public final Function1 onRoutingMode;
    public final ContextChain modifier;
    public final int changed;
    public final int kind;

    public RoutingModeSelectorBlock(ResultItem mode, Function1 onRoutingMode, ContextChain modifier, int changed, int kind) {
        this.mode = mode;
        this.onRoutingMode = onRoutingMode;
        this.modifier = modifier;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // Setting the lowest changed bit marks the replay as forced, so the selector recomposes
        // even if no argument changed; updateChangedFlags recomputes the remaining bits from the
        // stored flags.
        HomeComposablesKt.RoutingModeSelector(mode, onRoutingMode, modifier, composer, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
