/*
 * Thin helpers for screen sections. header draws the title as text in the theme's title style,
 * with every other text option left at its default. lambda wraps a section's content block under a
 * key for composition.
 */
package app.core;

/** A screen's section header, and the composable-lambda wrapper the sections' content goes in. */
public final class Sections {
    private Sections() {
    }

    public static void header(String title, Object modifier, Object composer, int changed) {
        CoroutineScope3 c = MaterialNodes.composer(composer);
        TextViews.text(title, modifier, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, Conversions.typography(c).titleStyle, c, 0, 0,
                131070);
    }

    public static SpringConfig lambda(int key, Object block, Object composer) {
        return ComposableLambdas.create(key, block, MaterialNodes.composer(composer));
    }
}
