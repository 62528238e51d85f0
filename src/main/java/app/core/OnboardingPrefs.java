/*
 * Keeps the Context it is given in a public final field and does nothing else with it.
 */
package app.core;

import android.content.Context;

/**
 * Built only by the app component's factory (ServiceFactory id 64), which passes it these dependencies.
 */
public final class OnboardingPrefs {
    public final Context context;

    public OnboardingPrefs(Context context) {
        this.context = context;
    }
}
