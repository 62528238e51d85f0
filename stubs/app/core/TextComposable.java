package app.core;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in: two material slot composables with text content (a surface that provides a text
 * style around its content, and a list item's text slots). Each adds a "layout" node, applies the
 * modifier's effects, and composes every composable slot it is given inside it; colours, borders,
 * elevation and styles are accepted and ignored.
 */
public final class TextComposable {
    private TextComposable() {
    }

    public static void render(Object modifier, Object colors, Object textStyle, Object content, Object border, float elevation,
            Object interactionSource, Object contentPadding, CoroutineScope3 composer, int changed) {
        compose(composer, modifier, content);
    }

    public static void renderText(Object headline, Object modifier, Object supporting, Object trailing, float elevation,
            Object shadow, Object colors, CoroutineScope3 composer, int changed) {
        compose(composer, modifier, headline, supporting, trailing);
    }

    private static void compose(CoroutineScope3 composer, Object modifier, Object... slots) {
        CoroutineScope3.Node node = new CoroutineScope3.Node("layout");
        CoroutineScope3.applyModifier(node, modifier);
        composer.push(node);
        try {
            for (Object slot : slots) {
                // A null or non-Function2 slot is skipped, and each slot runs with change flags 0
                // rather than the caller's.
                if (slot instanceof Function2) {
                    ((Function2) slot).invoke(composer, 0);
                }
            }
        } finally {
            composer.pop();
        }
    }
}
