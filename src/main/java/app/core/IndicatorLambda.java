/*
 * Function2 that stores every argument of one IndicatorRenderer.render call so the composer can
 * re-run it. On each re-run it normalizes both changed-flag words, forcing a bit in the first, and
 * passes the captured values back in render's order. The integer argument is unboxed and otherwise
 * ignored, and the result is always UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class IndicatorLambda extends ComposeLambdaBase implements Function2 {
    public final ContextChain modifier;
    public final IndicatorColors background;
    public final long colors;
    public final long start;
    public final long end;
    public final SpringConfig indicator;
    public final TextStyleSpec textStyle;
    public final float width;
    public final ModifierFn shape;
    public final AlignmentSpec offset;
    public final int index;
    public final boolean enabled;
    public final Function2 content;
    public final SpringConfig style;
    public final int changed;
    public final int changed1;

    /**
     * Captured values are fixed at construction, so a re-run draws with the arguments of the
     * original call even if the caller's values have changed since.
     */
    public IndicatorLambda(ContextChain modifier, IndicatorColors background, long colors, long start, long end, SpringConfig indicator, TextStyleSpec textStyle, float width, ModifierFn shape, AlignmentSpec offset, int index, boolean enabled, Function2 content, SpringConfig style, int changed, int changed1) {
        super(2);
        this.modifier = modifier;
        this.background = background;
        this.colors = colors;
        this.start = start;
        this.end = end;
        this.indicator = indicator;
        this.textStyle = textStyle;
        this.width = width;
        this.shape = shape;
        this.offset = offset;
        this.index = index;
        this.enabled = enabled;
        this.content = content;
        this.style = style;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        CoroutineScope3 composer = (CoroutineScope3)object;
        ((Number)object2).intValue();
        // OR-ing 1 sets the lowest bit of the first flags word before normalization; the second
        // word is normalized as captured.
        int changed = IntUtils.updateChangedFlags(this.changed | 1);
        int forceRecompose = IntUtils.updateChangedFlags(this.changed1);
        SpringConfig style = this.style;
        SpringConfig indicator = this.indicator;
        int index = this.index;
        boolean enabled = this.enabled;
        // The composer comes from the first invoke argument, and all other arguments come from the
        // captured fields.
        IndicatorRenderer.render(this.modifier, this.background, this.colors, this.start, this.end, indicator, this.textStyle, this.width, this.shape, this.offset, index, enabled, this.content, style, ((CoroutineScope3)composer), changed, forceRecompose);
        return UnitMarker.INSTANCE;
    }
}
