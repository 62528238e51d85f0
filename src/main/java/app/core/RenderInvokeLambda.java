/*
 * Stores every argument of one authButtonContent call so that the call can be made again later,
 * with the composer supplied at invoke time.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class RenderInvokeLambda extends ComposeLambdaBase implements Function2 {
    public final ContentSlot content;
    public final boolean enabled;
    public final ItemSource shape;
    public final ModifierFactory colors;
    public final Typography typography;
    public final TimedFactory border;
    public final float paddingStart;
    public final float paddingEnd;
    public final int changedFlags;
    public final int defaultFlags;

    public RenderInvokeLambda(ContentSlot iconContent, boolean enabled, ItemSource shape, ModifierFactory colors, Typography typography, TimedFactory border, float paddingStart, float paddingEnd, int changedFlags, int defaultFlags) {
        super(2);
        this.content = iconContent;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.typography = typography;
        this.border = border;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        // Sets the low bit of the stored flags before IntUtils.nextFlags transforms them, so a
        // stored 0 becomes 1 first.
        int changedInt = IntUtils.nextFlags(changedFlags | 1);
        Typography j = typography;
        TimedFactory k = border;
        int o = defaultFlags;
        // The composer argument must be a CoroutineScope3 or the cast fails; the stored
        // defaultFlags are passed through unchanged.
        content.authButtonContent(enabled, shape, colors, j, k, paddingStart, paddingEnd,
                (CoroutineScope3) composer, changedInt, o);
        return UnitMarker.INSTANCE;
    }
}
