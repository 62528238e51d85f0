package app.core;

/**
 * Stand-in for androidx.savedstate.SavedStateRegistry as the object behind
 * {@code savedStateController.registry} (the callers cast it to SavedStateStore, LifecycleStarter
 * and InputHost). The behaviour is in {@link LifecycleStarter}'s registry part.
 */
public class SavedStateStore extends LifecycleStarter implements InputHost {
    public SavedStateStore() {
        super();
    }

    @Override
    public void register(String key, StateSaver provider) {
        registerProvider(key, provider);
    }
}
