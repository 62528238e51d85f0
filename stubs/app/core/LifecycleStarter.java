package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for two androidx classes that the shrunk code names LifecycleStarter:
 * <ul>
 * <li>the splash screen (androidx.core.splashscreen.SplashScreen, pre-31 implementation):
 * {@code new LifecycleStarter(activity)}, {@link #install()} and {@link #setKeepCondition}, which
 * holds the content view's first draw while the condition says to keep the splash on screen;</li>
 * <li>the saved-state registry (androidx.savedstate.SavedStateRegistry), the type MainActivity
 * casts {@code savedStateController.registry} to: {@link #registerProvider} and
 * {@link #consumeRestoredState}, with the save and restore that the owner drives. Its instances
 * are {@link SavedStateStore}s.</li>
 * </ul>
 */
public class LifecycleStarter {
    /** The key the registry's bundle is saved under in the activity's saved state. */
    static final String SAVED_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    // ---- splash screen ----

    public final Activity activity;
    public boolean installed;
    public ResultCallback keepCondition;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public LifecycleStarter(Activity activity) {
        this.activity = activity;
    }

    /** Installs the splash screen; must run before the activity's super.onCreate. */
    public void install() {
        // Only the flag is set; androidx's install reads the splash theme's attributes and
        // switches the activity to its postSplashScreenTheme.
        installed = true;
    }

    /**
     * While condition says to keep the splash on screen, the content view is not drawn; once it
     * says no, the listener removes itself and drawing goes on.
     */
    public void setKeepCondition(ResultCallback condition) {
        this.keepCondition = condition;
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final ViewTreeObserver observer = content.getViewTreeObserver();
        if (preDrawListener != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (keepCondition != null && keepCondition.shouldKeepOnScreen()) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        };
        observer.addOnPreDrawListener(preDrawListener);
    }

    // ---- saved-state registry ----

    private final LinkedHashMap<String, StateSaver> providers = new LinkedHashMap<>();
    private Bundle restoredState;
    public boolean restored;

    /** For the registry (SavedStateStore). */
    protected LifecycleStarter() {
        this.activity = null;
    }

    /** Registers provider to save its bundle under key; a key can be registered only once. */
    public void registerProvider(String key, StateSaver provider) {
        if (providers.containsKey(key)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
        providers.put(key, provider);
    }

    public void unregisterProvider(String key) {
        providers.remove(key);
    }

    public StateSaver getProvider(String key) {
        return providers.get(key);
    }

    /**
     * The bundle saved under key in the restored state, or null; it is removed, so a second call for
     * the same key gets null. Allowed only once the state has been restored (after super.onCreate
     * starts).
     */
    public Bundle consumeRestoredState(String key) {
        if (!restored) {
            throw new IllegalStateException(
                    "You can consumeRestoredState only after super.onCreate of corresponding component");
        }
        if (restoredState == null) {
            return null;
        }
        Bundle result = restoredState.getBundle(key);
        restoredState.remove(key);
        if (restoredState.isEmpty()) {
            restoredState = null;
        }
        return result;
    }

    /** Takes the registry's part of the activity's saved state; runs once. */
    public void performRestore(Bundle savedState) {
        if (restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        restoredState = savedState != null ? savedState.getBundle(SAVED_COMPONENTS_KEY) : null;
        restored = true;
    }

    /** Writes what was restored and not consumed, then each provider's bundle, into outState. */
    public void performSave(Bundle outState) {
        Bundle components = new Bundle();
        if (restoredState != null) {
            components.putAll(restoredState);
        }
        for (Map.Entry<String, StateSaver> entry : providers.entrySet()) {
            components.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        if (!components.isEmpty()) {
            outState.putBundle(SAVED_COMPONENTS_KEY, components);
        }
    }
}
