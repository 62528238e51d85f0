/*
 * Abstract ContextWrapper base constructed without a base context, plus a static helper that
 * inspects whether a context's resources are a ResourcesWrapper.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ResourceContextWrapper extends ContextWrapper {
    public static final Object NULL_VALUE = null;

    public static void checkResources(Context context) {
        if (!(context.getResources() instanceof ResourcesWrapper)) {
            context.getResources();
            int flag = CompatFlags.value;
        }
    }

    protected ResourceContextWrapper() {
        // With a null base, getBaseContext returns null until attachBaseContext supplies one.
        super(null);
    }
}
