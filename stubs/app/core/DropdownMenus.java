package app.core;

/**
 * Stand-in for material DropdownMenu under this name: while expanded, a menu node holding its items,
 * with the dismiss handler in its "onDismiss" semantics.
 */
public final class DropdownMenus {
    private DropdownMenus() {
    }

    /** The menu whose expanded state is an object (a Boolean, a state or a value producer). */
    public static void show(Object expandedState, Object onDismiss, Object shape, Object content, Object composer,
            int changed, int defaults) {
        if (MaterialNodes.truth(expandedState)) {
            MaterialNodes.overlay(MaterialNodes.composer(composer), "menu", onDismiss, null, content,
                    MaterialNodes.COLUMN_SCOPE);
        }
    }

    public static void show(boolean expanded, Object onDismiss, Object modifier, long offset, Object scrollState,
            Object properties, Object shape, long containerColor, float tonalElevation, float shadowElevation,
            Object content, Object composer, int changed, int defaults) {
        if (expanded) {
            // Offset, scroll state, properties, colours and elevations are dropped here, whereas
            // Material places the menu in a popup at offset from its anchor.
            MaterialNodes.overlay(MaterialNodes.composer(composer), "menu", onDismiss, modifier, content,
                    MaterialNodes.COLUMN_SCOPE);
        }
    }
}
