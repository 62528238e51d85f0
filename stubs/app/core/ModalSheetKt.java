package app.core;

/** Stand-in for material3's rememberModalBottomSheetState and ModalBottomSheet under this name. */
public final class ModalSheetKt {
    private ModalSheetKt() {
    }

    public static ModalSheetState rememberSheetState(int changed, int defaults, Object composer) {
        // Compose uses rememberSaveable here; this only remembers within the composition.
        return (ModalSheetState) MaterialNodes.remember(MaterialNodes.composer(composer),
                () -> new ModalSheetState(false));
    }

    public static void modalBottomSheet(Object onDismiss, Object modifier, Object sheetState, float maxWidth,
            Object shape, long containerColor, long contentColor, float elevation, long scrimColor, Object dragHandle,
            Object insets, Object properties, Object content, Object composer, int changed, int defaults) {
        BottomSheets.modalBottomSheet(onDismiss, modifier, sheetState, maxWidth, shape, containerColor, contentColor,
                elevation, scrimColor, dragHandle, insets, properties, content, composer, changed, defaults);
    }
}
