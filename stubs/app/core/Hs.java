package app.core;

/** Stand-in: Material 3's ColorScheme under its shrunk name, the member the callers read: p surface. */
public class Hs {
    public final long p;
    // a_3 primary, s onSurfaceVariant, w error (ScreenContent's dialogs and guide)
    public final long a_3;
    public final long s;
    public final long w;

    public Hs() {
        ColorScheme scheme = new ColorScheme();
        this.p = scheme.surface;
        this.a_3 = scheme.primary;
        this.s = scheme.onSurfaceVariant;
        this.w = scheme.error;
    }
}
