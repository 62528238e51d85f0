package app.core;

/** Stand-in for material3's rememberModalBottomSheetState and ModalBottomSheet under this name. */
public final class DialogDefaults {
    private DialogDefaults() {
    }

    public static SheetHandle rememberSheet(int changed, int defaults, Object composer) {
        return (SheetHandle) MaterialNodes.remember(MaterialNodes.composer(composer), () -> new SheetHandle(false));
    }

    public static void sheet(Object onDismiss, Object modifier, Object sheetState, float maxWidth, Object shape,
            long containerColor, long contentColor, float elevation, long scrimColor, Object dragHandle, Object insets,
            Object properties, Object content, Object composer, int changed, int defaults) {
        BottomSheets.modalBottomSheet(onDismiss, modifier, sheetState, maxWidth, shape, containerColor, contentColor,
                elevation, scrimColor, dragHandle, insets, properties, content, composer, changed, defaults);
    }
}
