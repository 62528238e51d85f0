package app.core;

import android.app.Activity;

/**
 * Stand-in for androidx.core.splashscreen.SplashScreen's API 31+ implementation under the callers'
 * name: the platform draws the splash window itself, and the keep condition holds the first draw
 * of the content the same way as before 31.
 */
public class LifecycleStarterApi31 extends LifecycleStarter {
    public LifecycleStarterApi31(Activity activity) {
        super(activity);
    }

    @Override
    public void install() {
        // No theme is applied here, unlike androidx's API 31+ install.
        super.install();
    }
}
