package app.core;

/** Stand-in: Composer.Companion.Empty (the empty-slot marker) under its shrunk name. */
public final class nv {
    public static final EmptyMarker a = EmptyMarker.INSTANCE;

    private nv() {
    }
}
