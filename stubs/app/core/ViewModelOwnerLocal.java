package app.core;

/** Stand-in: LocalViewModelStoreOwner.current under a name callers use (see {@link OwnerLookup}). */
public final class ViewModelOwnerLocal {
    private ViewModelOwnerLocal() {
    }

    public static ViewModelStoreOwner current(CoroutineScope3 composer) {
        return OwnerLookup.current(composer);
    }
}
