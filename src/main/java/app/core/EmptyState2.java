package app.core;

public abstract class EmptyState2 {
    public static final TypeStyle empty;

    static {
        // Created once at class load as an adjusted copy of TypeStyle.DEFAULT.
        empty = TypeStyle.copy(TypeStyle.DEFAULT, 0L, 0L, null, null, 0L, 0L, new StyleSpec(0, StyleKind.DEFAULT), 15204351);
    }
}
