/*
 * Stand-in (stubs/): Hilt's activity view-model factory (HiltViewModelFactory.createInternal) under its shrunk holder's
 * name (Hw0.H): the activity's view models come from AppViewModelFactory, so the default factory is kept as it is.
 * No part of the app.
 */
package app.core;

import android.app.Activity;

public final class Hw0 {
    private Hw0() {
    }

    public static r41 H(Activity activity, r41 delegate) {
        return delegate;
    }
}
