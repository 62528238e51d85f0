/*
 * Static-only holder of one font choice; the private constructor rules out instances.
 */
package app.core;

/** The face the statistics cards set their figures in (the lifetime total's): monospaced, so digits line up. */
public final class TextColors {
    public static final FontFamilies secondary = FontFamilies.monospace;

    private TextColors() {
    }
}
