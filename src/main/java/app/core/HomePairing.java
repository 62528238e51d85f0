package app.core;

import kotlin.jvm.functions.Function2;

/**
 * Where Home opens the pairing dialog (pair a TV by scanning its code). The dialog itself
 * (PairingScreenKt.PairingDialog) comes with its own issue; until then this shows a dialog holding a
 * placeholder with its name, which dismisses as the dialog would.
 */
public final class HomePairing {
    private HomePairing() {
    }

    public static void dialog(Clock3 onDismiss, Object viewModel, CoroutineScope3 composer, int changed) {
        composer.startReplaceGroup(1052404227);
        Function2 content = (c, flags) -> {
            PaddedContentCallback.RoutePlaceholder("PairingDialog", (CoroutineScope3) c, 0);
            return UnitMarker.INSTANCE;
        };
        ModalHost.present(onDismiss, null, content, composer, 0, 2);
        composer.end(false);
    }
}
