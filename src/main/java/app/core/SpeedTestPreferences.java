/*
 * Keeps the Context it is given; the constructor stores it as is and reads nothing from it.
 */
package app.core;

import android.content.Context;

/**
 * Built by ServiceFactory (id 53) with the constructor it calls, and nothing more yet.
 */
public final class SpeedTestPreferences {
    public final Context context;

    public SpeedTestPreferences(Context context) {
        this.context = context;
    }
}
