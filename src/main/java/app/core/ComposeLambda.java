/*
 * Captures four arguments and a changed mask, and each time it is invoked with a composer replays
 * a call to androidx.compose.material3.a_2.a with those captured values.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ComposeLambda extends ComposeLambdaBase implements Function2 {
    public final boolean checked;
    public final ContextChain modifier;
    public final boolean enabled;
    public final EP0 colors;
    public final int changed;

    public ComposeLambda(boolean checked, ContextChain modifier, boolean enabled, EP0 colors, int changed) {
        super(2);
        this.checked = checked;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        CompositionWriter writer = (CompositionWriter) composer;
        ((Number) flags).intValue();
        // The incoming flags argument is unboxed but not used; the mask passed on comes only from
        // the captured changed value, with its low bit set before IntUtils.updateFlags.
        androidx.compose.material3.a_2.a(this.checked, this.modifier, this.enabled, this.colors, writer, IntUtils.updateFlags(this.changed | 1));
        return UnitMarker.INSTANCE;
    }
}
