/*
 * Null-checks the window, then passes its layout attributes to
 * DisplayHelper.setCutoutModeShortEdges.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.view.Window;

public class WindowConfigurator extends BaseWindowConfigurator {
    @Override
    public void configureWindow(Window window) {
        Intrinsics.checkNotNullParameter(window, "window");
        DisplayHelper.setCutoutModeShortEdges(window.getAttributes());
    }
}
