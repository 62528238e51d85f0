package app.core;

/** Stand-in: Compose WindowInsets, its sides in pixels for a density and layout direction. */
public interface InsetValues {
    int calculateLeftPadding(Object density, Object layoutDirection);

    int calculateTopPadding(Object density);

    int calculateRightPadding(Object density, Object layoutDirection);

    int calculateBottomPadding(Object density);
}
