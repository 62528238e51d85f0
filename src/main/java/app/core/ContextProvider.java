/*
 * Supplies dependencies on demand, with kind chosen at construction picking what get builds. Kinds
 * 0 to 2 expect source to be another ContextProvider whose own source holds the Android Context.
 * Any other kind returns source unchanged, which is how that inner provider yields the Context.
 */
package app.core;

import android.content.Context;

public final class ContextProvider implements InstanceProvider {
    public final int kind;
    public final Object source;

    public ContextProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    // Each kind builds a different dependency from the wrapped context provider.
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Two levels of unwrapping: source is cast to ContextProvider, and that provider's
                // source field, not its get, supplies the Context.
                Context context = (Context) ((ContextProvider) this.source).source;
                ClockSource primaryClock = new ClockSource(2);
                ClockSource secondaryClock = new ClockSource(0);
                return new ServiceHolder2(context, primaryClock, secondaryClock);
            case 1:
                String packageName = ((Context) ((ContextProvider) this.source).source).getPackageName();
                if (packageName != null) {
                    return packageName;
                }
                // A null package name is not passed on; it ends the call with a
                // NullPointerException.
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            case 2:
                return new EventStoreOpenHelper(Integer.valueOf(EventStoreOpenHelper.schemaVersion), (Context) ((ContextProvider) this.source).source, "com.google.android.datatransport.events");
            default:
                return this.source;
        }
    }
}
