package app.core;

/** Stand-in: Material 3's ColorScheme under its shrunk name, the member the callers read: p surface. */
public class Hs {
    public final long p;

    public Hs() {
        this.p = new ColorScheme().surface;
    }
}
