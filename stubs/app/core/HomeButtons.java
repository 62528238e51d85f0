package app.core;

/**
 * Stand-in for the (TV) material Button the home screen uses, under its shrunk name; and, under the same
 * name, the phone home header's badged icon button.
 */
public final class HomeButtons {
    private HomeButtons() {
    }

    public static void b(Object onClick, Object modifier, boolean enabled, Object content, Object composer,
            int changed, int defaults) {
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }

    /**
     * BadgedBox in an IconButton: a button node holding the badged icon and, when count is above 0, the
     * count as its badge's text.
     */
    public static void badge(int count, Object onClick, Object modifier, Object composer, int changed) {
        CoroutineScope3 c = MaterialNodes.composer(composer);
        MaterialNodes.button(c, onClick, modifier, true, new HomeHeaderContent(2, count));
    }
}
