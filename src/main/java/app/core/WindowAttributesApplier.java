/*
 * Applies its edge-to-edge style by passing a non-null window's layout attributes to
 * DisplayHelper.setCutoutModeAlways.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.view.Window;

public final class WindowAttributesApplier extends EdgeToEdgeStyle {
    @Override
    public void applyAttributes(Window window) {
        Intrinsics.checkNotNullParameter(window, "window");
        DisplayHelper.setCutoutModeAlways(window.getAttributes());
    }
}
