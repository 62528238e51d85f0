package app.core;

/** Stand-in for Compose's Dialog(onDismissRequest, properties, content): a dialog node holding its content. */
public final class ModalHost {
    private ModalHost() {
    }

    public static void present(Object onDismiss, Object properties, Object content, Object composer, int changed,
            int defaults) {
        // Compose honours properties; this ignores them.
        MaterialNodes.overlay(MaterialNodes.composer(composer), "dialog", onDismiss, null, content, null);
    }
}
