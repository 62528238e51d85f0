package app.core;

/** Stand-in for material Button, OutlinedButton and TextButton under this name, and BorderStroke. */
public final class Buttons {
    private Buttons() {
    }

    public static void textButton(Object onClick, Object modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object content, Object composer, int changed, int defaults) {
        // Shape, colours and elevation never reach the node, so none of them is drawn, unlike in
        // material's buttons.
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }

    public static void plain(Object onClick, Object modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object content, Object composer, int changed, int defaults) {
        textButton(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed, defaults);
    }

    public static void outlined(Object onClick, Object modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object border, Object padding, Object content, Object composer, int changed,
            int defaults) {
        // Border and padding are dropped here along with shape, colours and elevation.
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }

    /** The Kotlin callers' filled button: colours, elevation, border and padding are not drawn. */
    public static void filledButton(Object onClick, Object modifier, boolean enabled, Object shape,
            long containerColor, long contentColor, float elevation, Object border, Object padding, Object content,
            Object composer, int changed, int defaults) {
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }

    /** A filled button with a label (see EncoderImpl.PrimaryButton). */
    public static void primaryButton(String label, Object onClick, Object modifier, boolean enabled, boolean loading,
            long containerColor, long contentColor, Object composer, int changed, int defaults) {
        EncoderImpl.PrimaryButton(label, onClick, modifier, enabled, loading, containerColor, contentColor, composer,
                changed, defaults);
    }

    public static BorderStroke border(int width, long color) {
        return new BorderStroke(width, color);
    }
}
