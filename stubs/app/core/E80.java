package app.core;

import android.os.Bundle;
import android.os.Parcelable;

/** Stand-in: androidx's BundleCompat under its shrunk name: {@code N} is the parcelable a bundle holds under key. */
public final class E80 {
    private E80() {
    }

    public static Object N(String key, Bundle bundle) {
        // Always calls the typed getParcelable that Bundle gained in API 33, whereas BundleCompat
        // falls back on older releases.
        return bundle.getParcelable(key, Parcelable.class);
    }
}
