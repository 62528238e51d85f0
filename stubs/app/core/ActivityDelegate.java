package app.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for androidx.appcompat.app.AppCompatDelegate under the callers' name, with what
 * MainActivityAction and BaseActivity call: prepare (installViewFactory), restore (onCreate with the
 * state saved under "androidx:appcompat"), save and destroy. It records the delegate's state; the
 * AppCompat views and night-mode handling are not here.
 */
public class ActivityDelegate {
    public final Activity activity;
    public boolean viewFactoryInstalled;
    public boolean created;
    public boolean destroyed;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    /** installViewFactory. */
    public void prepare() {
        viewFactoryInstalled = true;
    }

    /** onCreate. */
    public void restore() {
        created = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
    }
}
