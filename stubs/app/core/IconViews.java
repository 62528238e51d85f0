package app.core;

/** Stand-in for material Icon under this name: an icon node; size and tint are not drawn. */
public final class IconViews {
    private IconViews() {
    }

    public static void icon(Object image, String contentDescription, Object modifier, long tint, Object composer,
            int changed, int defaults) {
        MaterialNodes.icon(MaterialNodes.composer(composer), image, contentDescription, modifier);
    }
}
