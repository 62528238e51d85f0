/*
 * Saved-state provider with two modes, picked by constructor and recorded in kind. Mode 0 wraps a
 * MainActivity and always saves an empty Bundle after touching its registry. Mode 1 owns an
 * insertion-ordered set and registers itself with the given host under the restarter key. It saves
 * that set as the list "classes_to_restore".
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import com.jalsavik.aegissole.MainActivity;

import java.util.Arrays;
import java.util.LinkedHashSet;

public final class SavedStateRestorer implements StateSaver {
  public final int kind;
  public final Object source;

  public SavedStateRestorer(MainActivity activity) {
    kind = 0;
    this.source = activity;
  }

    public SavedStateRestorer(InputHost inputHost) {
        kind = 1;
        Intrinsics.checkNotNullParameter(inputHost, "registry");
        this.source = new LinkedHashSet();
        // source is assigned before registering, so a saveState call made during registration
        // already finds the set.
        inputHost.register("androidx.savedstate.Restarter", this);
    }

  @Override
  public final Bundle saveState() {
    switch (this.kind) {
      case 0:
        Bundle bundle = new Bundle();
        ((MainActivity) this.source).registry().getClass();
        return bundle;
        
      default:
        // An empty pair array yields a bundle with no entries before the list is added.
        Bundle bundle2 = ContextFactory.bundleOf(Arrays.copyOf(new kotlin.Pair[0], 0));
        // LinkedHashSet drops duplicates and keeps first-insertion order, so the saved list
        // follows that order.
        BundleWriter.putList(bundle2, "classes_to_restore", CollectionsKt.toList((LinkedHashSet) this.source));
        return bundle2;
    }
  }
}
