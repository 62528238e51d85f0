/*
 * Function2 that captures every argument of one ContentRenderer.render call, including the two
 * changed-flag words and the defaults mask. When the composer re-invokes it, it replays that same
 * call with normalized flags. invoke ignores its integer argument beyond unboxing it and always
 * returns UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ContentLambda2 extends ComposeLambdaBase implements Function2 {
    public final long $color;
    public final DrawParams $content;
    public final int $maxLines;
    public final int $minLines;
    public final ContextChain $modifier;
    public final RichText $text;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final boolean $softWrap;
    public final ValueConverter $style;
    public final TextStyleSpec $textStyle;
    public final long $textSize;
    public final long $textColor;
    public final long $textSizeSpacing;
    public final int $textWeight;

    /**
     * The constructor takes $changed for the first flags word and $$changed1 and $$default for the
     * second word and the defaults mask; argument order must match the field roles, not the
     * parameter order of render.
     */
    public ContentLambda2(RichText text, ContextChain modifier, long color, long textSize, long textColor, long textSizeSpacing, int textWeight, boolean softWrap, int maxLines, int minLines, DrawParams content, ValueConverter style, TextStyleSpec textStyle, int $changed, int $$changed1, int $$default) {
        super(2);
        this.$text = text;
        this.$modifier = modifier;
        this.$color = color;
        this.$textSize = textSize;
        this.$textColor = textColor;
        this.$textSizeSpacing = textSizeSpacing;
        this.$textWeight = textWeight;
        this.$softWrap = softWrap;
        this.$maxLines = maxLines;
        this.$minLines = minLines;
        this.$content = content;
        this.$style = style;
        this.$textStyle = textStyle;
        this.$$changed = $changed;
        this.$$changed1 = $$changed1;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        CoroutineScope3 $composer = (CoroutineScope3)object;
        ((Number)object2).intValue();
        // Sets the lowest bit of the first flags word before passing it through
        // updateChangedFlags. The second word is normalized without that bit.
        int changed = IntUtils.updateChangedFlags(this.$$changed | 1);
        int changed1 = IntUtils.updateChangedFlags(this.$$changed1);
        DrawParams content = this.$content;
        int $changed2 = this.$$default;
        // All captured values are passed back in the order render expects, with the live composer
        // taken from the first argument.
        ContentRenderer.render(this.$text, this.$modifier, this.$color, this.$textSize, this.$textColor, this.$textSizeSpacing, this.$textWeight, this.$softWrap, this.$maxLines, this.$minLines, content, this.$style, this.$textStyle, ((CoroutineScope3)$composer), changed, changed1, $changed2);
        return UnitMarker.INSTANCE;
    }
}
