package app.core;

import androidx.lifecycle.ViewModelProvider;

/** Stand-in: the shrunk name of androidx's ViewModelProvider.Factory: the factory it stands for. */
public final class fU {
    public final ViewModelProvider.Factory factory;

    public fU(ViewModelProvider.Factory factory) {
        this.factory = factory;
    }
}
