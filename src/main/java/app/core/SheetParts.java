/*
 * Emits one clickable row node with a selected flag and, when given, a trailing button as its only
 * child.
 */
package app.core;

/**
 * A navigation row of a settings-like list: a clickable row that runs its action; a second action,
 * when given, is the row's trailing one. The navigator is kept for the row's destination.
 */
public final class SheetParts {
    private SheetParts() {
    }

    public static void navigationRow(Navigator navigator, Action onClick, boolean selected, Action trailing, Object composer,
            int changed, int defaults) {
        CoroutineScope3 c = MaterialNodes.composer(composer);
        CoroutineScope3.Node row = c.emit("row");
        row.onClick = MaterialNodes.action(onClick);
        row.semantics.put("selected", selected);
        // The row is pushed only when there is a trailing action, so the button lands inside it;
        // without one the row has no children. The pop runs in finally so the node stack stays
        // balanced.
        if (trailing != null) {
            c.push(row);
            try {
                MaterialNodes.button(c, trailing, null, true, null);
            } finally {
                c.pop();
            }
        }
    }
}
