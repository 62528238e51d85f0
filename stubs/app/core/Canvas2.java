package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * Stand-in for androidx.activity.ComponentActivity under the name the shrunk code gives it (the
 * activity type ComposeViewInstaller.setComposeContent takes), with the members MainActivity reads
 * directly: a {@link LifecycleRegistry} moved by the activity's own callbacks (created, started,
 * resumed, paused, stopped, destroyed, as ReportFragment does on API 29+), a saved-state registry
 * restored at the start of onCreate and saved with the activity's state, on-context-available
 * listeners, an activity-result registry that results and permission answers are handed to by
 * request code (and which is saved with the state), a coroutine scope cancelled on destroy, and the
 * store of its view models, cleared when it is destroyed for good.
 */
public class Canvas2 extends Activity implements ViewModelStoreOwner, e50 {
    /** androidx's ContextAwareHelper: the context once onCreate has begun, and who waits for it. */
    public static final class ContextHelper {
        public Canvas2 context;
        public final CopyOnWriteArrayList<Callback> listeners = new CopyOnWriteArrayList<>();

        void dispatch(Canvas2 activity) {
            context = activity;
            for (Callback listener : listeners) {
                listener.run(activity);
            }
        }
    }

    private static final String ACTIVITY_RESULT_TAG = "android:support:activity-result";

    public final ContextHelper contextHelper = new ContextHelper();
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /** The lifecycle under the shrunk name TaskDispatcher's back-callback kind reaches it by. */
    public final LifecycleRegistry e = lifecycleRegistry;
    /** ComponentActivity's shrunk static that kind reads (and does not use). */
    public static int x;
    public final SavedStateController savedStateController = new SavedStateController(lifecycleRegistry);
    public final ResultRegistry activityResultRegistry = new ResultRegistry(this);
    public final AtomicInteger nextRequestCode = new AtomicInteger();

    private CoroutineScope lifecycleScope;
    private final androidx.lifecycle.ViewModelStore viewModelStore = new androidx.lifecycle.ViewModelStore();

    @Override
    public androidx.lifecycle.ViewModelStore getViewModelStore() {
        // This stub always returns the store, whereas ComponentActivity throws
        // IllegalStateException when asked before the activity is attached to its application.
        return viewModelStore;
    }

    /** The activity's default scope, made when first asked for: its lifecycle scope. */
    public final Lazy defaultScope = LazyKt.lazy(this::getLifecycleScope);

    public Canvas2() {
        registerActivityLifecycleCallbacks(new LifecycleDispatcher());
        savedStateController.registry.registerProvider(ACTIVITY_RESULT_TAG, () -> {
            Bundle outState = new Bundle();
            activityResultRegistry.onSaveInstanceState(outState);
            return outState;
        });
        addOnContextAvailableListener(context ->
                activityResultRegistry.onRestoreInstanceState(
                        savedStateController.registry.consumeRestoredState(ACTIVITY_RESULT_TAG)));
    }

    public final void addOnContextAvailableListener(Callback listener) {
        if (contextHelper.context != null) {
            listener.run(contextHelper.context);
        }
        contextHelper.listeners.add(listener);
    }

    public final void removeOnContextAvailableListener(Callback listener) {
        contextHelper.listeners.remove(listener);
    }

    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    /** A scope on the main looper that lives until the activity is destroyed. */
    public final synchronized CoroutineScope getLifecycleScope() {
        if (lifecycleScope == null) {
            lifecycleScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(ContextFactory.MAIN));
            if (lifecycleRegistry.state == LifecycleState.DESTROYED) {
                CoroutineScopeKt.cancel(lifecycleScope, null);
            }
        }
        return lifecycleScope;
    }

    /** The default scope; Hilt's activity (MainActivity) wraps it. */
    public CoroutineScope getCoroutineScope() {
        return (CoroutineScope) defaultScope.getValue();
    }

    /** androidx's default CreationExtras: the application, this owner and the intent's extras. */
    public Map<String, Object> getDefaultViewModelCreationExtras() {
        // The keys here are plain strings in a map, where androidx's CreationExtras is keyed by
        // its own key objects.
        LinkedHashMap<String, Object> extras = new LinkedHashMap<>();
        if (getApplication() != null) {
            extras.put("androidx.lifecycle.ViewModelProvider.NewInstanceFactory.APPLICATION_KEY", getApplication());
        }
        extras.put("androidx.lifecycle.SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY", this);
        extras.put("androidx.lifecycle.SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY", this);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            extras.put("androidx.lifecycle.SavedStateHandleSupport.DEFAULT_ARGS_KEY", intent.getExtras());
        }
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedStateController.performRestore(savedInstanceState);
        contextHelper.dispatch(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (lifecycleRegistry.state.isAtLeast(LifecycleState.CREATED)) {
            lifecycleRegistry.setCurrentState(LifecycleState.CREATED);
        }
        super.onSaveInstanceState(outState);
        savedStateController.performSave(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent data = new Intent()
                .putExtra(ResultContract.EXTRA_PERMISSIONS, permissions)
                .putExtra(ResultContract.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        if (!activityResultRegistry.dispatchResult(requestCode, RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Moves the lifecycle from the activity's own callbacks (ReportFragment's API 29+ path). */
    private final class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
            lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_START);
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
            lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
        }

        @Override
        public void onActivityPrePaused(Activity activity) {
            lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
        }

        @Override
        public void onActivityPreStopped(Activity activity) {
            lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
            lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_DESTROY);
            contextHelper.context = null;
            if (!isChangingConfigurations()) {
                viewModelStore.clear();
            }
            synchronized (Canvas2.this) {
                if (lifecycleScope != null) {
                    CoroutineScopeKt.cancel(lifecycleScope, null);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
