package app.core;

/**
 * Stand-in: the shrunk name of androidx's HasDefaultViewModelProviderFactory, as the view-model lookups ask an owner for
 * its default creation extras (a). An owner that is not one gives the empty extras (kz.b).
 */
public interface BT {
    mz a();
}
