package app.core;

/**
 * Stand-in: Compose's Updater.set and updateChangedFlags, and lifecycle-viewmodel-compose's
 * viewModel(), under the callers' names.
 */
public final class ComposeUtils {
    private static final int CHANGED_LOW_BITS = 0x12492492;
    private static final int CHANGED_HIGH_BITS = CHANGED_LOW_BITS << 1;
    private static final int CHANGED_MASK = ~(CHANGED_LOW_BITS | CHANGED_HIGH_BITS);

    private ComposeUtils() {
    }

    public static void set(Object composer, Object setter, Object value) {
        NodeOperation.set(composer, setter, value);
    }

    public static void p(Object composer, Object setter, Object value) {
        NodeOperation.set(composer, setter, value);
    }

    /**
     * viewModel(modelClass, owner, key, factory, extras): the owner's view model of that class (under
     * the key, when given), made by the factory the first time it is asked for.
     */
    public static androidx.lifecycle.ViewModel t(Class modelClass, ViewModelStoreOwner owner, String key,
            androidx.lifecycle.ViewModelProvider.Factory factory,
            androidx.lifecycle.viewmodel.CreationExtras extras, CoroutineScope3 composer) {
        // Unlike lifecycle-viewmodel-compose's viewModel(), a null factory is not replaced by the
        // owner's default factory, and composer is unused.
        androidx.lifecycle.ViewModelProvider provider = new androidx.lifecycle.ViewModelProvider(
                owner.getViewModelStore(), factory, extras);
        return key != null ? provider.get(key, modelClass) : provider.get(modelClass);
    }

    /** The changed flags a restarted group passes on: "same" bits of each parameter become "static". */
    public static int updateChangedFlags(int flags) {
        int low = flags & CHANGED_LOW_BITS;
        int high = flags & CHANGED_HIGH_BITS;
        return (flags & CHANGED_MASK) | (low | (high >> 1)) | ((low << 1) & high);
    }
}
