package app.core;

import android.view.Window;

/**
 * Lets window content extend into short-edge display cutouts.
 */
public class WindowConfigurator extends BaseWindowConfigurator {
    @Override
    public void configureWindow(Window window) {
        Checks.checkParam(window, "window");
        DisplayHelper.setCutoutModeShortEdges(window.getAttributes());
    }
}
