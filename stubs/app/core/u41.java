package app.core;

/** Stand-in: the shrunk name of androidx's ViewModelStoreOwner (app.core.ViewModelStoreOwner, every owner a composition gives, is one). */
public interface u41 {
}
