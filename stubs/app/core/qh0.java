package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in: material3's AlertDialog (a), LaunchedEffect with keys (j, k, m) and lifecycle-runtime-compose's
 * LifecycleEventEffect (n) under their shrunk holder's name (see ContextFactory).
 */
public final class qh0 {
    private qh0() {
    }

    public static void a(Object onDismiss, Object confirmButton, Object modifier, Object dismissButton, Object icon,
            Object title, Object text, Object shape, long containerColor, long iconColor, long titleColor, long textColor,
            float tonalElevation, Object properties, CoroutineScope3 composer, int changed, int changed1, int defaults) {
        ContextFactory.Surface(onDismiss, confirmButton, modifier, dismissButton, icon, title, text, shape, containerColor,
                iconColor, titleColor, textColor, tonalElevation, properties, composer, changed, changed1, defaults);
    }

    public static void j(CoroutineScope3 composer, Object block, Object key) {
        ContextFactory.j(composer, block, key);
    }

    public static void k(Object key1, Object key2, Object block, CoroutineScope3 composer) {
        ContextFactory.k(key1, key2, block, composer);
    }

    public static void m(Object[] keys, Object block, CoroutineScope3 composer) {
        ContextFactory.launchedEffectKeys(keys, block, composer);
    }

    /** LifecycleEventEffect(event, owner = the composition's, onEvent): onEvent runs each time the owner's lifecycle sends event. */
    public static void n(Object event, Object owner, Object onEvent, CoroutineScope3 composer, int changed) {
        LifecycleOwner lifecycleOwner = (LifecycleOwner) (owner != null ? owner : composer.consume(LifecycleLocals.owner));
        // No check rejects ON_DESTROY here, unlike lifecycle-runtime-compose's
        // LifecycleEventEffect, which throws IllegalArgumentException for it.
        Lifecycle.Event wanted = Lifecycle.Event.valueOf(((Enum) event).name());
        ContextFactory.disposableEffect(lifecycleOwner, (kotlin.jvm.functions.Function1) scope -> {
            // The observer calls the onEvent captured when the effect started, unlike the library,
            // which reads the latest one through rememberUpdatedState.
            LifecycleEventObserver observer = (source, sent) -> {
                if (sent == wanted) {
                    ((Function0) onEvent).invoke();
                }
            };
            lifecycleOwner.getLifecycle().addObserver(observer);
            return new Registration(lifecycleOwner, observer);
        }, composer);
    }

    /** The effect's result: dispose() stops observing. */
    public static final class Registration {
        private final LifecycleOwner owner;
        private final LifecycleEventObserver observer;

        Registration(LifecycleOwner owner, LifecycleEventObserver observer) {
            this.owner = owner;
            this.observer = observer;
        }

        public void dispose() {
            owner.getLifecycle().removeObserver(observer);
        }
    }
}
