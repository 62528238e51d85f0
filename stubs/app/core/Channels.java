package app.core;

/** Stand-in: Compose's Modifier materialize under the name Channels.materialize. */
public class Channels {
    public static ModifierFactory materialize(CoroutineScope3 composer, Object modifier) {
        return ModifierFactory.materialize(composer, modifier);
    }

    private static VectorImage languageIcon;

    /** The Filled.Language icon (the TV settings' language row), named, never drawn. */
    public static ImageVector getLanguageIcon() {
        if (languageIcon == null) {
            languageIcon = new IconBuilder("Filled.Language", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return languageIcon;
    }

    /** A text selection handle (the drag observer, which end, its style, direction, offset, line height, modifier). */
    public static void cursorHandle(Object dragObserver, boolean start, Object style, boolean reversed, long offset,
            float lineHeight, Object modifier, CoroutineScope3 composer, int changed) {
        CoroutineScope3.Node node = composer.emit("handle");
        CoroutineScope3.applyModifier(node, modifier);
        node.semantics.put("selectionHandle", start ? "start" : "end");
    }
}
