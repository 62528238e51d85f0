package app.core;

/** Stand-in: LocalViewModelStoreOwner.current under a name callers use (see {@link OwnerLookup}). */
public final class ViewModelHelper {
    private ViewModelHelper() {
    }

    public static StoreOwner currentOwner(CoroutineScope3 composer) {
        return OwnerLookup.current(composer);
    }
}
