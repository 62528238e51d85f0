package androidx.compose.ui.platform;

import android.content.Context;

import app.core.CoroutineScope3;

/**
 * Stand-in: Compose's LocalContext (also named b) and LocalConfiguration (also named a_3). The
 * host gives their values (and the lifecycle owner's, app.core.LifecycleLocals) with {@link #provideTo}; read where none was given, they fail as
 * Compose's do.
 */
public final class AndroidCompositionLocals_androidKt {
    public static final Local LocalContext = new Local("LocalContext");
    public static final Local b = LocalContext;
    public static final Local LocalConfiguration = new Local("LocalConfiguration");
    public static final Local a_3 = LocalConfiguration;

    private AndroidCompositionLocals_androidKt() {
    }

    /** Gives a composition its context and that context's configuration. */
    public static void provideTo(CoroutineScope3.Composition composition, Context context) {
        composition.provide(LocalContext, context);
        // The configuration is read once, when the composition is given its locals, so a later
        // configuration change is not seen here; Compose refreshes LocalConfiguration whenever the
        // configuration changes.
        composition.provide(LocalConfiguration, context.getResources().getConfiguration());
        app.core.LifecycleLocals.provideTo(composition, context);
    }

    /** A composition local that has no default. */
    public static final class Local implements CoroutineScope3.LocalDefault {
        private final String name;

        Local(String name) {
            this.name = name;
        }

        @Override
        public Object defaultValue() {
            throw new IllegalStateException("CompositionLocal " + name + " not present");
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
