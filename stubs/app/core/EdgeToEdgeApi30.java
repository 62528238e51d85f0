package app.core;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Stand-in for androidx.activity.EdgeToEdgeApi30 under the callers' name: as API 29, with the bar
 * icon appearance set through the window's insets controller, and content laid into cutouts on
 * every edge.
 */
public class EdgeToEdgeApi30 extends EdgeToEdgeApi29 {
    @Override
    void applyAppearance(Window window, View view, boolean lightStatus, boolean lightNavigation) {
        WindowInsetsController controller = window.getInsetsController();
        if (controller == null) {
            setLightBars(window, view, lightStatus, lightNavigation);
            return;
        }
        int mask = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        int appearance = (lightStatus ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0)
                | (lightNavigation ? WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS : 0);
        controller.setSystemBarsAppearance(appearance, mask);
    }

    @Override
    public void configureWindow(Window window) {
        DisplayHelper.setCutoutModeAlways(window.getAttributes());
    }
}
