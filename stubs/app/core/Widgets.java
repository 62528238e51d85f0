package app.core;

/** Stand-in for material buttons, an icon button, body text and a cached icon under this name. */
public final class Widgets {
    /** The AutoMirrored ArrowForward icon, built and cached by its caller. */
    public static VectorImage arrowForwardIcon;

    private Widgets() {
    }

    /**
     * Shape, colors and elevation are ignored here, unlike Material's Button, which draws with
     * them; only the click, modifier, enabled state and content reach the node.
     */
    public static void primaryButton(Object onClick, Object modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object content, Object composer, int changed, int defaults) {
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }

    public static void actionButton(Object onClick, Object modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object border, Object padding, Object content, Object composer, int changed,
            int defaults) {
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }

    /**
     * A text button for a link. Its one caller passes no defaults mask (its enabled slot holds the
     * placeholder false), so the link is always enabled.
     */
    public static void linkButton(Object onClick, Object modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object border, Object content, Object composer, int changed) {
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier, true, content);
    }

    public static void iconButton(Object onClick, Object modifier, boolean enabled, Object colors, Object content,
            Object composer, int changed, int defaults) {
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }

    /** A body text. */
    public static void bodyText(String text, Object composer, int changed) {
        MaterialNodes.composer(composer).emit("text").text = text;
    }
}
