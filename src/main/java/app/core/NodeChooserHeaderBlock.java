/*
 * Captures the click callback and changed flags of one NodeChooserHeader call. Invoked with a
 * composer, it calls the header again with them. kind is only stored.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of NodeChooserHeader: a recomposition of its scope calls it again with the same arguments, the
 * first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class NodeChooserHeaderBlock implements Function2 {
    public final int changed;
    public final int kind;
    public final Clock3 onClick;

    public NodeChooserHeaderBlock(int changed, int kind, Clock3 onClick) {
        this.changed = changed;
        this.kind = kind;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // Bit 1 is ORed into changed before updateChangedFlags, and the second argument is
        // ignored.
        HomeComposablesKt.NodeChooserHeader(onClick, composer, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
