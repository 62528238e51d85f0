package app.core;

/** Stand-in for material Button and OutlinedButton under this name. */
public final class AppButtons {
    private AppButtons() {
    }

    public static void filledButton(Object onClick, Object modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object border, Object padding, Object content, Object composer, int changed,
            int defaults) {
        // Shape, colours, elevation, border and padding are dropped here, while Material's Button
        // draws with each.
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }

    public static void outlinedButton(Object onClick, Object modifier, boolean enabled, Object shape, Object colors,
            Object border, Object content, Object composer, int changed, int defaults) {
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }
}
