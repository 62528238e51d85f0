package app.core;

/**
 * Stand-in: the material Text composable with its shrunk 19-argument list (text, modifier, color,
 * fontSize, fontWeight, fontFamily, letterSpacing, decoration, alignment, lineHeight, overflow,
 * softWrap, maxLines, minLines, style, composer, two change masks, default mask). It adds a "text"
 * node with the string, applying the modifier's effects; the styling arguments are accepted and
 * ignored. The other Text names callers use (TextKt, TextViews, TextBlocks...) call this one.
 */
public final class TextComposables {
    private TextComposables() {
    }

    public static void Text(String text, Object modifier, long color, long fontSize, Object fontWeight, Object fontFamily, long letterSpacing, Object textDecoration, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object style, CoroutineScope3 composer, int changed, int changed1, int defaults) {
        // maxLines, minLines, softWrap and overflow are dropped as well, so a long string is never
        // cut, wrapped or ellipsised as Compose would.
        CoroutineScope3.Node node = composer.emit("text");
        node.text = text;
        CoroutineScope3.applyModifier(node, modifier);
    }

    public static void text(String text, Object modifier, long color, long fontSize, Object fontWeight, Object fontFamily, long letterSpacing, Object textDecoration, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object style, CoroutineScope3 composer, int changed, int changed1, int defaults) {
        Text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults);
    }
}
