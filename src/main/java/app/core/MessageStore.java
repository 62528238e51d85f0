/*
 * Keeps the Context it was built with in one public final field.
 */
package app.core;

import android.content.Context;

/**
 * Built only by the app component's factory (ServiceFactory id 59), which passes it these dependencies.
 */
public final class MessageStore {
    public final Context context;

    public MessageStore(Context context) {
        this.context = context;
    }
}
