package app.core;

/**
 * Stand-in under a shrunk holder's name: material3's HorizontalDivider (f) and the app's titled screen scaffold (a: a
 * title, a navigation icon, actions and the content, which gets the scaffold's inner padding).
 */
public final class xB {
    private xB() {
    }

    /**
     * Thickness and color are ignored, unlike material3's HorizontalDivider.
     */
    public static void f(Object modifier, float thickness, long color, CoroutineScope3 composer, int changed, int defaults) {
        CoroutineScope3.Node node = composer.emit("divider");
        CoroutineScope3.applyModifier(node, modifier);
    }

    public static void a(String title, Object modifier, Object navigationIcon, Object actions, boolean centered, Object content,
            CoroutineScope3 composer, int changed, int defaults) {
        CoroutineScope3.Node screen = composer.emit("column");
        CoroutineScope3.applyModifier(screen, modifier);
        composer.push(screen);
        try {
            CoroutineScope3.Node bar = composer.emit("row");
            composer.push(bar);
            try {
                if (navigationIcon != null) {
                    MaterialNodes.content(navigationIcon, composer);
                }
                composer.emit("text").text = title;
                if (actions != null) {
                    MaterialNodes.content(actions, MaterialNodes.ROW_SCOPE, composer);
                }
            } finally {
                composer.pop();
            }
            MaterialNodes.content(content, new Insets(0f, 0f, 0f, 0f), composer);
        } finally {
            composer.pop();
        }
    }
}
