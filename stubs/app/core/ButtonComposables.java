package app.core;

/** Stand-in for material IconButton under this name. */
public final class ButtonComposables {
    private ButtonComposables() {
    }

    public static void iconButton(Object onClick, Object modifier, boolean enabled, Object colors, Object content,
            Object composer, int changed, int defaults) {
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }
}
