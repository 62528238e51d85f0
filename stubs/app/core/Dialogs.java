package app.core;

/**
 * Stand-in for a material dialog with two content slots under this name: a dialog node holding both
 * contents in argument order, with the dismiss handler (when given) in its "onDismiss" semantics.
 */
public final class Dialogs {
    private Dialogs() {
    }

    public static void show(Object onDismiss, Object first, Object second, float width, float height, Object shape,
            Object properties, Object composer, int changed) {
        CoroutineScope3 c = MaterialNodes.composer(composer);
        CoroutineScope3.Node node = MaterialNodes.overlay(c, "dialog", onDismiss, null, first, null);
        c.push(node);
        try {
            MaterialNodes.content(second, c);
        } finally {
            c.pop();
        }
    }
}
