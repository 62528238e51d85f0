/*
 * Runs the stored content with a modifier built from the scaffold's padding.
 */
package app.core;

import kotlin.jvm.functions.Function3;

/** The titled scaffold's content (SettingsScreen kind 5): the settings body, padded by the scaffold's inner padding. */
public final class Y2 implements Function3 {
    public final int kind;
    public final St content;

    public Y2(int kind, St content) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public Object invoke(Object padding, Object composer, Object changed) {
        // The padding and ModifierFactory.INSTANCE go to b.f to make the modifier. The incoming
        // changed flags are dropped, and 0 is passed instead.
        content.g(androidx.compose.foundation.layout.b.f(ModifierFactory.INSTANCE, padding), composer, 0);
        return UnitMarker.INSTANCE;
    }
}
