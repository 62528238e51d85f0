package app.core;

/**
 * Stand-in: a Compose material composable that hosts one content lambda (the callers hand it a
 * composable lambda and their changed flags). It adds a "layout" node and composes the content
 * inside it.
 */
public final class ContentHost {
    private ContentHost() {
    }

    public static void render(Object content, CoroutineScope3 composer, int changed) {
        MaterialNodes.container(composer, "layout", null, content, MaterialNodes.BOX_SCOPE);
    }
}
