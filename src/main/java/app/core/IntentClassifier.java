package app.core;

import android.content.Context;

/**
 * Built by ServiceFactory (id 36) with the constructor it calls, and nothing more yet.
 */
public final class IntentClassifier {
    public static final Companion Companion = new Companion();

    public final Context context;

    public IntentClassifier(Context context) {
        this.context = context;
    }

    /** The class's companion; ServiceFactory reads it before building one. */
    public static final class Companion {
        private Companion() {
        }
    }
}
