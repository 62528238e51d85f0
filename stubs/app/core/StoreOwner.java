package app.core;

/** Stand-in: a name callers give a ViewModelStoreOwner (see {@link ViewModelStoreOwner}). */
public interface StoreOwner {
}
