package app.core;

import android.view.View;
import android.view.Window;

/**
 * Stand-in for androidx.activity.EdgeToEdgeApi29 under the callers' name: the system enforces bar
 * contrast itself, so auto styles get transparent bars, the status bar's enforced contrast is off
 * and the navigation bar's is on for an auto style; cutouts are laid into on the short edges (as
 * API 28's WindowConfigurator does).
 */
public class EdgeToEdgeApi29 extends BaseWindowConfigurator {
    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window,
            View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        setDecorFitsSystemWindows(window, view, false);
        window.setStatusBarColor(statusBarStyle.getScrimWithEnforcedContrast(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.getScrimWithEnforcedContrast(navigationBarIsDark));
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(navigationBarStyle.nightMode == SystemBarStyle.NIGHT_MODE_AUTO);
        applyAppearance(window, view, !statusBarIsDark, !navigationBarIsDark);
    }

    void applyAppearance(Window window, View view, boolean lightStatus, boolean lightNavigation) {
        setLightBars(window, view, lightStatus, lightNavigation);
    }

    @Override
    public void configureWindow(Window window) {
        DisplayHelper.setCutoutModeShortEdges(window.getAttributes());
    }
}
