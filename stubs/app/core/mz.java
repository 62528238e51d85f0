package app.core;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Stand-in: the shrunk name of androidx's CreationExtras: the extras it stands for. */
public final class mz {
    public final CreationExtras extras;

    public mz(CreationExtras extras) {
        this.extras = extras;
    }
}
