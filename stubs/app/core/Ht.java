/*
 * Stand-in (stubs/): androidx.activity's ComponentActivity under the shrunk name the update confirmation activity
 * extends (Ht): a BaseActivity (Canvas2) with addOnContextAvailableListener (l) and the default CreationExtras (a);
 * d (the component) and i (the view-model factory) are what a Hilt activity answers. It is no part of the app.
 */
package app.core;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class Ht extends BaseActivity {
    /** The default view-model factory, made on first use. */
    public final Lazy v = LazyKt.lazy(() -> new r41() {
    });

    public final void l(Callback listener) {
        addOnContextAvailableListener(listener);
    }

    public final Object a() {
        return getDefaultViewModelCreationExtras();
    }

    public abstract Object d();

    /** Hilt's generatedComponent(), as GeneratedComponentManagerHolder (RR) names it. */
    public Object getDelegateValue() {
        return d();
    }

    public abstract r41 i();
}
