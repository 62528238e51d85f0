package app.core;

/**
 * Stand-in for the registering side of androidx.savedstate.SavedStateRegistry under the name
 * SavedStateRestorer gives it (register = registerSavedStateProvider). SavedStateStore implements it.
 */
public interface InputHost {
    void register(String key, StateSaver provider);
}
