/*
 * Stand-in (stubs/): Hilt's ActivityComponentManager under its shrunk name (a2): d() is the component the activity
 * injects from (the application's singleton component), b() the saved-state holder. No part of the app.
 */
package app.core;

import android.app.Activity;
import dagger.hilt.internal.GeneratedComponentManager;

public final class a2 {
    private final Activity activity;
    private final s10 holder = new s10();

    public a2(Activity activity, int kind) {
        this.activity = activity;
    }

    /**
     * Gives the application component, not Hilt's activity-scoped one; kind is ignored.
     */
    public Object d() {
        return ((GeneratedComponentManager<?>) activity.getApplication()).generatedComponent();
    }

    public s10 b() {
        return holder;
    }
}
