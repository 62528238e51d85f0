/*
 * Graphics-layer block that sets the layer's alpha to 1.0 when enabled and to 0.42 when disabled,
 * then returns the unit marker.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AlphaLayerBlock implements Function1 {
    public final boolean enabled;

    public AlphaLayerBlock(boolean z) {
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj) {
        LayerProperties layer = (LayerProperties) obj;
        Intrinsics.checkNotNullParameter(layer, "$this$graphicsLayer");
        layer.setAlpha(this.enabled ? 1.0f : 0.42f);
        return UnitMarker.INSTANCE;
    }
}
