/*
 * Disposable effect that checks the camera permission again on every resume of the given lifecycle
 * owner and writes the result into two shared MutableStates. invoke registers one observer and
 * returns a Runnable that removes that same observer. The caller must run the Runnable on dispose,
 * or updates keep arriving after the screen is gone.
 */
package app.core;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

/**
 * The pairing dialog's lifecycle effect: each time the screen resumes (back from the settings, say) the
 * camera permission is read again, so one granted meanwhile lifts the denied note and starts the
 * scanner. Disposed, it stops watching.
 */
public final class CameraPermissionAction implements Function1 {
    private final LifecycleOwner lifecycleOwner;
    private final Context context;
    private final MutableState hasCameraPermission;
    private final MutableState cameraDenied;

    public CameraPermissionAction(LifecycleOwner lifecycleOwner, Context context, MutableState hasCameraPermission,
            MutableState cameraDenied) {
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.hasCameraPermission = hasCameraPermission;
        this.cameraDenied = cameraDenied;
    }

    @Override
    public Object invoke(Object effectScope) {
        final LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                // Android's checkSelfPermission returns 0 for a granted permission. A denial
                // leaves cameraDenied untouched, so this observer can only clear the denied note
                // and never sets it.
                boolean granted = AppHelpers.checkSelfPermission(context, "android.permission.CAMERA") == 0;
                hasCameraPermission.setValue(granted);
                if (granted) {
                    cameraDenied.setValue(Boolean.FALSE);
                }
            }
        };
        lifecycleOwner.getLifecycle().addObserver(observer);
        return (Runnable) () -> lifecycleOwner.getLifecycle().removeObserver(observer);
    }
}
