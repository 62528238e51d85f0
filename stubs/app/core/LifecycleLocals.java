package app.core;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Stand-in: Compose's LocalLifecycleOwner under a name callers use. The host gives it with
 * {@link #provideTo}: an androidx LifecycleOwner context as it is, or for the app's activity base
 * ({@link Canvas2}, whose lifecycle is the stand-in's own registry) an androidx owner that follows that
 * registry's events. Read where none was given, it fails as Compose's does.
 */
public final class LifecycleLocals {
    public static final Local owner = new Local();

    private LifecycleLocals() {
    }

    /** Gives the composition the lifecycle owner of context (or of the contexts it wraps), when it has one. */
    public static void provideTo(CoroutineScope3.Composition composition, Context context) {
        for (Context each = context; each != null;
                each = each instanceof ContextWrapper ? ((ContextWrapper) each).getBaseContext() : null) {
            if (each instanceof LifecycleOwner) {
                composition.provide(owner, each);
                return;
            }
            if (each instanceof Canvas2) {
                composition.provide(owner, new ActivityOwner((Canvas2) each));
                return;
            }
        }
    }

    /** An androidx LifecycleOwner whose lifecycle follows the activity's own registry. */
    static final class ActivityOwner implements LifecycleOwner {
        private final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);

        ActivityOwner(Canvas2 activity) {
            activity.lifecycleRegistry.addObserver((source, event) -> {
                if (event != LifecycleEvent.ON_ANY) {
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.valueOf(event.name()));
                }
            });
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    /** The local; it has no default. */
    public static final class Local implements CoroutineScope3.LocalDefault {
        @Override
        public Object defaultValue() {
            throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
        }

        @Override
        public String toString() {
            return "LocalLifecycleOwner";
        }
    }
}
