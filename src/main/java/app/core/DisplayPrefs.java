/*
 * Holds only the Context it was built with, exposed as a public final field.
 */
package app.core;

import android.content.Context;

/**
 * Built only by the app component's factory (ServiceFactory id 68), which passes it these dependencies.
 */
public final class DisplayPrefs {
    public final Context context;

    public DisplayPrefs(Context context) {
        this.context = context;
    }
}
