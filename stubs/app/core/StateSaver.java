package app.core;

import android.os.Bundle;

/**
 * Stand-in for androidx.savedstate.SavedStateRegistry.SavedStateProvider under the callers' name:
 * gives the bundle to save under its key when the owner's state is saved.
 */
public interface StateSaver {
    Bundle saveState();
}
