package app.core;

import android.app.Activity;

/**
 * Stand-in for Hilt's activity component builder entry point: a singleton component that can make an
 * activity's component. DelegateProvider asks the application's component for one.
 */
public interface ActivityComponentSource {
    Object activityComponent(Activity activity);
}
