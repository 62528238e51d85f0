package app.core;

import android.os.Bundle;

/** Reads a carrier lease out of a CONNECT bundle: this build grants none (issue #10), so none. */
public final class CarrierBundles {
    private CarrierBundles() {
    }

    public static CarrierLease fromBundle(Bundle bundle) {
        return null;
    }
}
