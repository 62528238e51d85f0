package app.core;

/**
 * Stand-in: the owner of the view models a composition asks for (the activity, or what a
 * composition provides as LocalViewModelStoreOwner). It carries every name callers give owners, and is androidx's owner of a ViewModelStore.
 */
public interface ViewModelStoreOwner extends StoreOwner, ViewModelOwner, androidx.lifecycle.ViewModelStoreOwner, u41 {
}
