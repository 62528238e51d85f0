package app.core;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Stand-in: Compose's effects (LaunchedEffect, DisposableEffect, rememberCoroutineScope,
 * BackHandler), the material Card and AlertDialog, and androidx.core's bundleOf, under the callers' name ContextFactory (its
 * Compose members only). A launched effect runs its suspend block in a coroutine on the main looper
 * while it stays remembered with the same keys, and is cancelled when it leaves or its keys change.
 */
public final class ContextFactory {
    /** Runs coroutines on the main looper (the stand-in's Dispatchers.Main). */
    static final CoroutineDispatcher MAIN = kotlinx.coroutines.android.HandlerDispatcherKt.from(new Handler(Looper.getMainLooper()));

    /** Back handlers in the order they entered the composition; the last enabled one gets back. */
    private static final ArrayList<BackCallback> backCallbacks = new ArrayList<>();

    private ContextFactory() {
    }

    // ---- androidx.core's bundleOf ----

    /** bundleOf(pairs): a Bundle holding each pair's value under its key. */
    public static android.os.Bundle bundleOf(kotlin.Pair... pairs) {
        android.os.Bundle bundle = new android.os.Bundle(pairs.length);
        // androidx.core's bundleOf puts Float, Double, Short, Byte, Char and similar kinds with
        // their typed setters; here they go to putSerializable. A value of none of these kinds
        // that is neither Parcelable nor Serializable (an IBinder, say) throws here, though
        // bundleOf accepts it.
        for (kotlin.Pair pair : pairs) {
            String key = (String) pair.getFirst();
            Object value = pair.getSecond();
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof android.os.Parcelable) {
                bundle.putParcelable(key, (android.os.Parcelable) value);
            } else if (value instanceof java.io.Serializable) {
                bundle.putSerializable(key, (java.io.Serializable) value);
            } else {
                throw new IllegalArgumentException("Illegal value type " + value.getClass().getName() + " for key \"" + key + "\"");
            }
        }
        return bundle;
    }

    // ---- LaunchedEffect ----

    public static void launchedEffect(CoroutineScope3 composer, Object block, Object key) {
        launch(composer, block, key);
    }

    public static void j(CoroutineScope3 composer, Object block, Object key) {
        launch(composer, block, key);
    }

    public static void LaunchedEffect(CoroutineScope3 composer, Object block, Object key) {
        launch(composer, block, key);
    }

    public static void launchedEffect2(Object key1, Object key2, Object block, CoroutineScope3 composer) {
        launch(composer, block, key1, key2);
    }

    public static void k(Object key1, Object key2, Object block, CoroutineScope3 composer) {
        launch(composer, block, key1, key2);
    }

    public static void launchedEffect3(Object key1, Object key2, Object key3, Object block, CoroutineScope3 composer) {
        launch(composer, block, key1, key2, key3);
    }

    public static void l(Object key1, Object key2, Object key3, Object block, CoroutineScope3 composer) {
        launch(composer, block, key1, key2, key3);
    }

    public static void launchedEffectKeys(Object[] keys, Object block, CoroutineScope3 composer) {
        launch(composer, block, keys);
    }

    /**
     * The coroutine starts in a new scope on the main looper. Compose's LaunchedEffect runs it in
     * the composition's own coroutine context, so here the block's context carries none of what
     * that context holds, such as its frame clock.
     */
    static void launch(CoroutineScope3 composer, Object block, Object... keys) {
        composer.startReplaceGroup(1036442245);
        boolean changed = false;
        for (Object key : keys) {
            changed |= composer.changed(key);
        }
        Object slot = composer.rememberedValue();
        if (changed || !(slot instanceof LaunchedJob)) {
            composer.updateRememberedValue(new LaunchedJob((Function2) block));
        }
        composer.endReplaceGroup();
    }

    /** A launched effect's coroutine: started when remembered, cancelled when forgotten. */
    static final class LaunchedJob implements CoroutineScope3.Forgettable {
        private final Function2 block;
        private Job job;

        LaunchedJob(Function2 block) {
            this.block = block;
        }

        @Override
        public void remember() {
            if (job == null) {
                job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(MAIN), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, block);
            }
        }

        @Override
        public void forget() {
            if (job != null) {
                job.cancel((CancellationException) null);
            }
        }
    }

    // ---- DisposableEffect ----

    public static void disposableEffect(Object key, Object effect, CoroutineScope3 composer) {
        dispose(composer, effect, key);
    }

    public static void disposableEffect(Object key1, Object key2, Object effect, CoroutineScope3 composer) {
        dispose(composer, effect, key1, key2);
    }

    static void dispose(CoroutineScope3 composer, Object effect, Object... keys) {
        composer.startReplaceGroup(-1371986847);
        boolean changed = false;
        for (Object key : keys) {
            changed |= composer.changed(key);
        }
        Object slot = composer.rememberedValue();
        if (changed || !(slot instanceof DisposableJob)) {
            composer.updateRememberedValue(new DisposableJob((Function1) effect));
        }
        composer.endReplaceGroup();
    }

    /**
     * A disposable effect: its effect runs when it is remembered, and the result's dispose() when it
     * is forgotten. The results are the callers' own classes, so dispose() is found by name.
     */
    static final class DisposableJob implements CoroutineScope3.Forgettable, EffectScope {
        private final Function1 effect;
        private Object result;
        private boolean active;

        DisposableJob(Function1 effect) {
            this.effect = effect;
        }

        @Override
        public void remember() {
            if (!active) {
                active = true;
                result = effect.invoke(this);
            }
        }

        @Override
        public void forget() {
            if (!active) {
                return;
            }
            active = false;
            Object done = result;
            result = null;
            // A Runnable or Function0 result is run directly here. Compose's DisposableEffect gets
            // a DisposableEffectResult from onDispose and calls its dispose().
            if (done instanceof Runnable) {
                ((Runnable) done).run();
            } else if (done instanceof Function0) {
                ((Function0) done).invoke();
            } else if (done != null) {
                try {
                    Method method = done.getClass().getMethod("dispose");
                    method.invoke(done);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("a DisposableEffect result without dispose(): " + done, e);
                }
            }
        }
    }

    // ---- rememberCoroutineScope ----

    public static CoroutineScope rememberCoroutineScope(CoroutineScope3 composer) {
        composer.startReplaceGroup(773894976);
        Object slot = composer.rememberedValue();
        if (!(slot instanceof RememberedScope)) {
            slot = new RememberedScope();
            composer.updateRememberedValue(slot);
        }
        composer.endReplaceGroup();
        return ((RememberedScope) slot).scope;
    }

    /**
     * createCompositionCoroutineScope, rememberCoroutineScope's inlined part: a new scope that its caller
     * remembers, cancelled when that remembered value leaves the composition.
     */
    public static CoroutineScope B(CoroutineScope3 composer) {
        return new RememberedScope();
    }

    public static CoroutineScope coroutineScope(CoroutineScope3 composer) {
        return new RememberedScope();
    }

    /** A coroutine scope on the main looper, cancelled when it leaves the composition. */
    static final class RememberedScope implements CoroutineScope3.Forgettable, CoroutineScope {
        /**
         * This scope has a SupervisorJob, so one child's failure leaves the others running. The
         * scope Compose's rememberCoroutineScope makes has a plain Job, which a failing child
         * cancels along with its siblings.
         */
        final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
                SupervisorKt.SupervisorJob(null).plus(MAIN));

        @Override
        public kotlin.coroutines.CoroutineContext getCoroutineContext() {
            return scope.getCoroutineContext();
        }

        @Override
        public void remember() {
        }

        @Override
        public void forget() {
            CoroutineScopeKt.cancel(scope, (CancellationException) null);
        }
    }

    // ---- BackHandler ----

    /** BackHandler: while enabled and in the composition, back calls onBack (a Clock3 or Function0). */
    public static void backHandler(boolean enabled, Object onBack, CoroutineScope3 composer, int changed, int defaults) {
        rememberBack(composer, enabled, onBack);
    }

    /**
     * Handlers live in one static list shared by every composition, not on an activity's
     * OnBackPressedDispatcher as androidx.activity's BackHandler registers them. Back reaches them
     * only when the host calls dispatchBack.
     */
    static void rememberBack(CoroutineScope3 composer, boolean enabled, Object onBack) {
        composer.startReplaceGroup(-361453782);
        Object slot = composer.rememberedValue();
        if (!(slot instanceof BackCallback)) {
            slot = new BackCallback();
            composer.updateRememberedValue(slot);
        }
        composer.endReplaceGroup();
        BackCallback callback = (BackCallback) slot;
        callback.enabled = enabled;
        callback.onBack = onBack;
    }

    /**
     * Gives a back press to the innermost enabled back handler (BackHandler or a dialog's dismiss)
     * of the compositions; answers false when none took it, so the host handles back itself.
     */
    public static boolean dispatchBack() {
        BackCallback target = null;
        synchronized (backCallbacks) {
            for (int i = backCallbacks.size() - 1; i >= 0; i--) {
                if (backCallbacks.get(i).enabled) {
                    target = backCallbacks.get(i);
                    break;
                }
            }
        }
        if (target == null) {
            return false;
        }
        callBack(target.onBack);
        return true;
    }

    static void callBack(Object action) {
        if (action instanceof Clock3) {
            ((Clock3) action).now();
        } else if (action instanceof Function0) {
            ((Function0) action).invoke();
        } else if (action instanceof Runnable) {
            ((Runnable) action).run();
        }
    }

    static final class BackCallback implements CoroutineScope3.Forgettable {
        volatile boolean enabled;
        volatile Object onBack;

        @Override
        public void remember() {
            synchronized (backCallbacks) {
                if (!backCallbacks.contains(this)) {
                    backCallbacks.add(this);
                }
            }
        }

        @Override
        public void forget() {
            synchronized (backCallbacks) {
                backCallbacks.remove(this);
            }
        }
    }

    // ---- Card and AlertDialog ----

    /** The entry card (ComposableContent kind 4): a card whose click runs onClick; what it shows is in no file. */
    public static void entryCard(Object onClick, CoroutineScope3 composer, int changed) {
        CoroutineScope3.Node card = composer.emit("layout");
        card.onClick = MaterialNodes.action(onClick);
        card.enabled = true;
    }

    /** Card(modifier, shape, colors, border, content): a layout node holding its content. */
    public static void Button(Object modifier, Object shape, Object colors, Object border, Object content,
            CoroutineScope3 composer, int changed) {
        CoroutineScope3.Node card = new CoroutineScope3.Node("layout");
        CoroutineScope3.applyModifier(card, modifier);
        composer.push(card);
        try {
            invokeContent(content, composer);
        } finally {
            composer.pop();
        }
    }

    /**
     * AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape,
     * four colours, tonal elevation, properties): a dialog node holding icon, title, text and the two
     * buttons; back dismisses it.
     */
    public static void Surface(Object onDismiss, Object confirmButton, Object modifier, Object dismissButton,
            Object icon, Object title, Object text, Object shape, long containerColor, long iconColor,
            long titleColor, long textColor, float tonalElevation, Object properties, CoroutineScope3 composer,
            int changed, int changed1, int defaults) {
        // Back always goes to onDismiss here, whatever properties holds, and the colours, shape
        // and elevation are unused. Compose's dialog honours DialogProperties.dismissOnBackPress.
        rememberBack(composer, true, onDismiss);
        CoroutineScope3.Node dialog = new CoroutineScope3.Node("dialog");
        CoroutineScope3.applyModifier(dialog, modifier);
        composer.push(dialog);
        try {
            for (Object part : new Object[] {icon, title, text, dismissButton, confirmButton}) {
                if (part instanceof Function2 || part instanceof Function3) {
                    invokeContent(part, composer);
                }
            }
        } finally {
            composer.pop();
        }
    }

    /** Runs a content lambda: a (composer, flags) one, or a scoped (scope, composer, flags) one with no scope. */
    static void invokeContent(Object content, CoroutineScope3 composer) {
        if (content == null) {
            return;
        }
        boolean scoped = content instanceof SpringConfig
                ? ((SpringConfig) content).getBlock() instanceof Function3
                : content instanceof Function3;
        if (scoped) {
            ((Function3) content).invoke(null, composer, 0);
        } else {
            ((Function2) content).invoke(composer, 0);
        }
    }

    // ---- kotlinx.coroutines' context plus, under the callers' name ----

    /** A supervisor job plus a dispatcher: the context of a background scope (ConnectionQualityMonitor's). */
    public static kotlin.coroutines.CoroutineContext plus(SupervisorHandle supervisor, CoroutineDispatcher dispatcher) {
        return supervisor.job.plus(dispatcher);
    }

    /** ActionDispatcher2 kind 2's composable (see MergedKindTargets.kt): nothing composes it; it emits nothing. */
    public static void contextContent(UiAction handler, CoroutineScope3 composer, int changed) {
    }
}
