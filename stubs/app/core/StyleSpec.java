package app.core;

/** Stand-in: Compose's LineHeightStyle (an alignment and a trim kind), kept on a style, not applied. */
public final class StyleSpec {
    public final int alignment;
    public final StyleKind kind;

    public StyleSpec(int alignment, StyleKind kind) {
        this.alignment = alignment;
        this.kind = kind;
    }
}
