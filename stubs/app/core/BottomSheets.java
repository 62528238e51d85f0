package app.core;

/**
 * Stand-in for material3's rememberModalBottomSheetState and ModalBottomSheet under this name: a
 * remembered sheet state, and a sheet node (its dismiss handler in the "onDismiss" semantics)
 * holding its content while the state shows it.
 */
public final class BottomSheets {
    private BottomSheets() {
    }

    /** The arguments are the changed flags and the defaults mask; skipPartiallyExpanded defaults to false. */
    public static SheetState rememberSheetState(int changed, int defaults, Object composer) {
        return (SheetState) MaterialNodes.remember(MaterialNodes.composer(composer), () -> new SheetState(false));
    }

    public static SheetStatus rememberState(int changed, int defaults, Object composer) {
        return (SheetStatus) MaterialNodes.remember(MaterialNodes.composer(composer), () -> new SheetStatus(false));
    }

    public static void modalBottomSheet(Object onDismiss, Object modifier, Object sheetState, float maxWidth,
            Object shape, long containerColor, long contentColor, float elevation, long scrimColor, Object dragHandle,
            Object insets, Object properties, Object content, Object composer, int changed, int defaults) {
        // This stub emits nothing while the given state reports the sheet hidden, whereas
        // material3's ModalBottomSheet shows itself once it is composed.
        if (sheetState instanceof SheetState && !((SheetState) sheetState).isVisible()) {
            return;
        }
        MaterialNodes.overlay(MaterialNodes.composer(composer), "sheet", onDismiss, modifier, content,
                MaterialNodes.COLUMN_SCOPE);
    }

    public static void sheet(Object onDismiss, Object modifier, Object sheetState, float maxWidth, Object shape,
            long containerColor, long contentColor, float elevation, long scrimColor, Object dragHandle, Object insets,
            Object properties, Object content, Object composer, int changed, int defaults) {
        modalBottomSheet(onDismiss, modifier, sheetState, maxWidth, shape, containerColor, contentColor, elevation,
                scrimColor, dragHandle, insets, properties, content, composer, changed, defaults);
    }
}
