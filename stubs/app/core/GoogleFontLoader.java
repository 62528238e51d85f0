package app.core;

import android.content.Context;

/**
 * Stand-in for the library object callers build from a context under this name (the nav
 * controller keeps one, FontViewModel takes one); it keeps the context only.
 */
public final class GoogleFontLoader {
    public final Context context;

    public GoogleFontLoader(Context context, byte unused) {
        this.context = context;
    }
}
