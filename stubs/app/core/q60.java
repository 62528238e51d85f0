package app.core;

/** Stand-in: LocalViewModelStoreOwner.current under its shrunk holder's name (see OwnerLookup). */
public final class q60 {
    private q60() {
    }

    public static ViewModelStoreOwner a(CoroutineScope3 composer) {
        return OwnerLookup.current(composer);
    }
}
