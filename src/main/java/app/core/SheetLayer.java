/*
 * Captures four inputs of the side sheet's layer in public final fields when built; running it as
 * a layer block leaves the layer scope untouched and returns the unit marker.
 */
package app.core;

import kotlin.jvm.functions.Function1;

/**
 * The graphicsLayer block of the side sheet itself, made from the current offset, the drag handle's
 * width and inset (pixels) and the open progress (0 to 1). Nothing is drawn here (the graphicsLayer
 * stand-in keeps its block and never runs it), so the block holds the values and sets no layer property.
 */
public final class SheetLayer implements Function1 {
    /**
     * Fixed at construction, so a new instance is needed whenever the offset or progress changes.
     */
    public final float offset;
    public final float handleWidth;
    public final float handleInset;
    public final float progress;

    public SheetLayer(float offset, float handleWidth, float handleInset, float progress) {
        this.offset = offset;
        this.handleWidth = handleWidth;
        this.handleInset = handleInset;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object layerScope) {
        return UnitMarker.INSTANCE;
    }
}
