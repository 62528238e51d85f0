package app.core;

/** Stand-in for material Surface under this name: a layout node holding its content; colours are not drawn. */
public final class Surfaces {
    private Surfaces() {
    }

    public static void surface(Object modifier, Object shape, long color, long contentColor, float tonalElevation,
            float shadowElevation, Object border, Object content, Object composer, int changed, int defaults) {
        // Shape, border and both elevations are dropped, and no content colour is provided.
        MaterialNodes.container(MaterialNodes.composer(composer), "layout", modifier, content,
                MaterialNodes.BOX_SCOPE);
    }
}
