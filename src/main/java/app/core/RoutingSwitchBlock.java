/*
 * Stores the six arguments of one RoutingSwitch call so the same call can be replayed when Compose
 * restarts that scope. invoke takes the composer from its first argument, ignores the second, and
 * returns the unit marker.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of RoutingSwitch: a recomposition of its scope calls it again with the same arguments, the
 * first changed flags marked forced.
 */
public final class RoutingSwitchBlock implements Function2 {
    public final boolean isOn;
    public final boolean isPending;
    public final ConnectionState state;
    public final Clock3 onToggle;
    public final Clock3 onTap;
    public final int changed;

    public RoutingSwitchBlock(boolean isOn, boolean isPending, ConnectionState state, Clock3 onToggle, Clock3 onTap, int changed) {
        this.isOn = isOn;
        this.isPending = isPending;
        this.state = state;
        this.onToggle = onToggle;
        this.onTap = onTap;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // The lowest changed bit forces the replay to recompose; updateChangedFlags recomputes the
        // other bits from the stored flags.
        HomeComposablesKt.RoutingSwitch(isOn, isPending, state, onToggle, onTap, composer, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
