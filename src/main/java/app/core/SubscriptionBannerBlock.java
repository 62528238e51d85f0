/*
 * Holds one SubscriptionBanner call's arguments so the composable can be run again; invoke passes
 * them back with the composer it receives and returns Unit.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of SubscriptionBanner: a recomposition of its scope calls it again with the same arguments, the
 * first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class SubscriptionBannerBlock implements Function2 {
    public final Banner banner;
    public final Clock3 onAction;
    public final int changed;
    public final int kind;

    public SubscriptionBannerBlock(Banner banner, Clock3 onAction, int changed, int kind) {
        this.banner = banner;
        this.onAction = onAction;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // The first argument must be the composer type or the cast throws ClassCastException; the
        // second argument is not read.
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        HomeComposablesKt.SubscriptionBanner(banner, onAction, composer, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
