package app.core;

/** Stand-in: ComposeUiNode under its shrunk name; b is its companion, read only so it is set up. */
public final class kv {
    public static final Object b = new Object();

    private kv() {
    }
}
