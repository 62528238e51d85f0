package app.core;

/** Stand-in for the material Button and OutlinedButton a sheet uses, under this name. */
public final class SheetButtons {
    private SheetButtons() {
    }

    public static void filled(Object onClick, Object modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object border, Object padding, Object content, Object composer, int changed,
            int defaults) {
        // Shape, colours, elevation, border and padding are dropped; Material's Button draws with
        // them.
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }

    public static void outlined(Object onClick, Object modifier, boolean enabled, Object shape, Object colors,
            Object border, Object padding, Object content, Object composer, int changed, int defaults) {
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }
}
