package app.core;

/** Stand-in for material Surface under this name: a layout node holding its content; colours are not drawn. */
public final class SurfaceKt {
    private SurfaceKt() {
    }

    public static void Surface(Object modifier, Object shape, long color, long contentColor, float tonalElevation,
            float shadowElevation, Object border, Object content, Object composer, int changed, int defaults) {
        // The shape, border, elevations and content colour are accepted and dropped as well.
        MaterialNodes.container(MaterialNodes.composer(composer), "layout", modifier, content,
                MaterialNodes.BOX_SCOPE);
    }
}
