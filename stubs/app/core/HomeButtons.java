package app.core;

/** Stand-in for the (TV) material Button the home screen uses, under its shrunk name. */
public final class HomeButtons {
    private HomeButtons() {
    }

    public static void b(Object onClick, Object modifier, boolean enabled, Object content, Object composer,
            int changed, int defaults) {
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }
}
