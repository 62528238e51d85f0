package app.core;

import android.app.Activity;
import android.app.Application;

/**
 * Stand-in for Hilt's ActivityComponentManager under the callers' name: for a Hilt activity it
 * gives the component (getDelegateValue), made once from the application's component (the
 * application is a {@link CoroutineHost}; an {@link ActivityComponentSource} makes the activity's own),
 * and the activity's saved-state handle holder.
 * kind is the shrinker's mark for which manager it is (0: the activity's).
 */
public final class DelegateProvider {
    public final Activity activity;
    public final int kind;
    private final Object lock = new Object();
    private volatile Object component;
    private EditorKeyMapper holder;

    public DelegateProvider(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public Object getDelegateValue() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    Application application = activity.getApplication();
                    if (!(application instanceof CoroutineHost)) {
                        throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp"
                                + " Application. Found: " + (application == null ? null : application.getClass()));
                    }
                    Object singleton = ((CoroutineHost) application).getDelegateValue();
                    // Hilt builds the activity component through its retained component's builder;
                    // this stub asks the application's value for it, or answers that value itself
                    // when that value makes no activity components.
                    component = singleton instanceof ActivityComponentSource
                            ? ((ActivityComponentSource) singleton).activityComponent(activity) : singleton;
                }
            }
        }
        return component;
    }

    public EditorKeyMapper getHolder() {
        synchronized (lock) {
            if (holder == null) {
                holder = new EditorKeyMapper();
            }
            return holder;
        }
    }
}
