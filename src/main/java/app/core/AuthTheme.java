/*
 * Holds the auth forms' fixed side padding and reads the hint colour from the composer's current
 * colours on every call.
 */
package app.core;

/** The auth screens' shared measures: the forms' side padding and the colour of hint lines. */
public final class AuthTheme {
    public static final float horizontalPadding = 24.0f;

    private AuthTheme() {
    }

    public static long hintColor(Object composer) {
        return Conversions.colors(MaterialNodes.composer(composer)).secondaryText;
    }
}
