package app.core;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for androidx.activity.EdgeToEdge's base implementation (EdgeToEdgeApi26) under the
 * callers' name: setUp lays the window out behind the system bars, colours the bars with the styles'
 * scrims and asks for dark bar icons on light bars; adjustLayoutInDisplayCutoutMode leaves the
 * cutout mode alone here and is overridden from API 28 (WindowConfigurator) through
 * {@link #configureWindow}.
 */
public class BaseWindowConfigurator {
    static final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    static final int SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;

    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window,
            View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        setDecorFitsSystemWindows(window, view, false);
        window.setStatusBarColor(statusBarStyle.getScrim(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.getScrim(navigationBarIsDark));
        setLightBars(window, view, !statusBarIsDark, !navigationBarIsDark);
    }

    public void adjustLayoutInDisplayCutoutMode(Window window) {
        configureWindow(window);
    }

    /** Sets the window's display-cutout mode; nothing before API 28. */
    public void configureWindow(Window window) {
    }

    /** WindowCompat.setDecorFitsSystemWindows. */
    static void setDecorFitsSystemWindows(Window window, View view, boolean fits) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(fits);
            return;
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int visibility = view.getSystemUiVisibility();
        view.setSystemUiVisibility(fits ? visibility & ~flags : visibility | flags);
    }

    /** WindowInsetsControllerCompat's isAppearanceLightStatusBars/NavigationBars, by view flags. */
    static void setLightBars(Window window, View view, boolean lightStatus, boolean lightNavigation) {
        int visibility = view.getSystemUiVisibility();
        visibility = lightStatus ? visibility | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : visibility & ~SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        visibility = lightNavigation ? visibility | SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                : visibility & ~SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        view.setSystemUiVisibility(visibility);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
