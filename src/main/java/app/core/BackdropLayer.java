/*
 * Keeps the sheet's current offset and full width as final fields, so each block holds the values
 * from when it was made. invoke takes the layer scope and hands back UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function1;

/**
 * The graphicsLayer block of the side sheet's backdrop, made from the sheet's current offset and full
 * width. Nothing is drawn here (the graphicsLayer stand-in keeps its block and never runs it), so the
 * block holds the values and sets no layer property.
 */
public final class BackdropLayer implements Function1 {
    public final float offset;
    public final float maxOffset;

    public BackdropLayer(float offset, float maxOffset) {
        this.offset = offset;
        this.maxOffset = maxOffset;
    }

    @Override
    public final Object invoke(Object layerScope) {
        return UnitMarker.INSTANCE;
    }
}
