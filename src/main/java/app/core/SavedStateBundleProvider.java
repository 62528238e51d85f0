/*
 * Saves and restores a Bundle of per-key state for the handles kept in a lazily created
 * ViewModelRegistry, working with a LifecycleStarter registry. restoreState acts once per cycle:
 * it merges any bundle already held with the one consumed from the registry under the
 * saved-state-handles key and marks the provider restored. saveState starts from that merged
 * bundle, overlays each handle's own non-empty bundle under its key, and clears the restored flag
 * so the next restoreState merges again.
 */
package app.core;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

public final class SavedStateBundleProvider implements StateSaver {
    /**
     * True between a restoreState and the next saveState; while set, restoreState does not consume
     * from the registry again.
     */
    public boolean restored;
    /**
     * Null until the first restoreState; afterwards the merged state that saveState copies as its
     * base.
     */
    public Bundle restoredState;
    public final LifecycleStarter savedStateRegistry;
    public final LazyHolder viewModelHolder;

    public SavedStateBundleProvider(LifecycleStarter savedStateRegistry, KeyParametersProvider viewModelStoreOwner) {
        Intrinsics.checkNotNullParameter(savedStateRegistry, "savedStateRegistry");
        Intrinsics.checkNotNullParameter(viewModelStoreOwner, "viewModelStoreOwner");
        this.savedStateRegistry = savedStateRegistry;
        // The registry is built on the first getValue, from the store owner passed here.
        this.viewModelHolder = LazyKt.lazy(new TaskDispatcher2(23, viewModelStoreOwner));
    }

    @Override
    public final Bundle saveState() {
        Bundle bundleBundleOf = ContextFactory.bundleOf();
        Bundle bundle = this.restoredState;
        if (bundle != null) {
            // Copied first so a handle's fresh bundle under the same key replaces the older
            // restored entry.
            bundleBundleOf.putAll(bundle);
        }
        Iterator<Map.Entry<String, HandleEntry>> it = ((ViewModelRegistry) this.viewModelHolder.getValue()).handles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, HandleEntry> next = it.next();
            String key = next.getKey();
            Bundle bundleSave = ((BundleSource) next.getValue().holder.source).save();
            // A handle with nothing to save adds no key, so an earlier restored value under that
            // key survives.
            if (!bundleSave.isEmpty()) {
                RuntimeHelpers.putBundleValue(bundleBundleOf, key, bundleSave);
            }
        }
        this.restored = false;
        return bundleBundleOf;
    }

    public final void restoreState() {
        if (!this.restored) {
            Bundle bundleConsumeRestoredState = this.savedStateRegistry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle bundleBundleOf = ContextFactory.bundleOf();
            Bundle bundle = this.restoredState;
            if (bundle != null) {
                bundleBundleOf.putAll(bundle);
            }
            if (bundleConsumeRestoredState != null) {
                // Added after the held bundle, so on a duplicate key the value just consumed from
                // the registry wins.
                bundleBundleOf.putAll(bundleConsumeRestoredState);
            }
            this.restoredState = bundleBundleOf;
            this.restored = true;
            // Reading the lazy value forces the registry to be created once the state is in place;
            // the local itself is not used.
            ViewModelRegistry viewModelRegistry = (ViewModelRegistry) this.viewModelHolder.getValue();
        }
    }
}
