package app.core;

/**
 * Stand-in: the app theme's colour set as its composition local (N2.c) hands it, under its shrunk name: i icon tint, j
 * accent, m primary text, n secondary text, q divider. Its values come from the Material scheme's.
 */
public class M2 {
    public final long i;
    public final long j;
    public final long m;
    public final long n;
    public final long q;

    public M2() {
        ColorScheme scheme = new ColorScheme();
        this.i = scheme.primary;
        this.j = scheme.primary;
        this.m = scheme.onSurface;
        this.n = scheme.onSurfaceVariant;
        this.q = scheme.outlineVariant;
    }
}
