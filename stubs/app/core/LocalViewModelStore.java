package app.core;

/** Stand-in: LocalViewModelStoreOwner.current under a name callers use (see {@link OwnerLookup}). */
public final class LocalViewModelStore {
    private LocalViewModelStore() {
    }

    public static StoreOwner current(CoroutineScope3 composer) {
        return OwnerLookup.current(composer);
    }
}
