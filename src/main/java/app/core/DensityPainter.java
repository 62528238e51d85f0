/*
 * Reports density and font scale from whatever densityOwner currently returns, and remembers the
 * last layer made by createLayer.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public final class DensityPainter implements Sampler {
    public DensityOwner densityOwner = ServerSelector.variant6;
    public Counter currentLayer;

    @Override
    public float getDensity() {
        return densityOwner.current().getDensity();
    }

    @Override
    public float getFontScale() {
        return densityOwner.current().getFontScale();
    }

    /**
     * Wraps block in a new Counter and keeps it as currentLayer, replacing any earlier layer;
     * block must be a ComposeLambdaBase or the cast fails.
     */
    public final Counter createLayer(Function1 block) {
        Counter layer = new Counter(19, false);
        layer.payload = (ComposeLambdaBase) block;
        currentLayer = layer;
        return layer;
    }
}
