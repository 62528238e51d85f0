package app.core;

/** Stand-in: Compose's Alignment (Spacing implements it); callers read Alignment.topStart. */
public interface Alignment {
    Spacing topStart = Spacing.TOP_START;
}
