/*
 * Captures the arguments of CloudMarks so its restart block can call it again. invoke casts the
 * first argument to the composer and passes the stored values on unchanged.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of CloudMarks: a recomposition of its scope calls it again with the same arguments, the
 * first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class CloudMarksBlock implements Function2 {
    public final boolean active;
    public final ContextChain modifier;
    public final int changed;
    public final int kind;

    public CloudMarksBlock(boolean active, ContextChain modifier, int changed, int kind) {
        this.active = active;
        this.modifier = modifier;
        this.changed = changed;
        this.kind = kind;
    }

    /**
     * The second Function2 argument is not read.
     */
    @Override
    public Object invoke(Object composerArg, Object ignored) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // OR-ing with 1 sets the lowest bit of the captured flags before updateChangedFlags
        // adjusts them for the repeated call.
        HomeComposablesKt.CloudMarks(active, modifier, composer, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
