package app.core;

/** Stand-in: LocalViewModelStoreOwner.current under a name callers use (see {@link OwnerLookup}). */
public final class ViewModelStoreLocals {
    private ViewModelStoreLocals() {
    }

    public static ViewModelOwner current(CoroutineScope3 composer) {
        return OwnerLookup.current(composer);
    }
}
