/*
 * Replays a TextComposable.render call with the captured modifier, colours, text style, content,
 * border, elevation, interaction source and padding.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ConnectCardLambda extends ComposeLambdaBase implements Function2 {
    public final SpringConfig border;
    public final InteractionTracker interactionSource;
    public final ContextChain modifier;
    public final TextAppearance textStyle;
    public final Function2 content;
    public final int changedFlags;
    public final SpringConfig colors;
    public final float elevation;
    public final TextStyleParams contentPadding;

    public ConnectCardLambda(ContextChain modifier, SpringConfig colors, TextAppearance textStyle, Function2 content, SpringConfig border, float elevation, InteractionTracker interactionSource, TextStyleParams contentPadding, int changedFlags) {
        super(2);
        this.modifier = modifier;
        this.colors = colors;
        this.textStyle = textStyle;
        this.content = content;
        this.border = border;
        this.elevation = elevation;
        this.interactionSource = interactionSource;
        this.contentPadding = contentPadding;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((Number) p2).intValue();
        // The incoming change value is unboxed but not used; the flags come from the captured
        // changedFlags with bit 0 forced on, then pass through IntUtils.updateChangedFlags before
        // reaching render.
        int flags = IntUtils.updateChangedFlags(this.changedFlags | 1);
        // p1 must be the composer, or the cast fails.
        TextComposable.render(this.modifier, this.colors, this.textStyle, this.content, this.border, this.elevation, this.interactionSource, this.contentPadding, (CoroutineScope3) p1, flags);
        return UnitMarker.INSTANCE;
    }
}
