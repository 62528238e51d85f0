package app.core;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Stand-in: CreationExtras.Empty (b) under its shrunk holder's name. */
public final class kz {
    public static final mz b = new mz(CreationExtras.Empty.INSTANCE);

    private kz() {
    }
}
