/*
 * Renders the pairing dialog with a dismiss callback that is kept across recompositions.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Where Home opens the pairing dialog (pair a TV by scanning its code): PairingScreenKt.PairingDialog,
 * with its own view model, closing through onDismiss.
 */
public final class HomePairing {
    private HomePairing() {
    }

    public static void dialog(Clock3 onDismiss, Object viewModel, CoroutineScope3 composer, int changed) {
        composer.startReplaceGroup(1052404227);
        Object remembered = composer.rememberedValue();
        // A new callback is made only when onDismiss changes or nothing is remembered yet. It
        // calls onDismiss.now and returns Unit, as a Function0 must.
        if (composer.changed(onDismiss) || remembered == ComposeInternals.EMPTY) {
            remembered = (Action & Function0) () -> {
                onDismiss.now();
                return Unit.INSTANCE;
            };
            composer.updateRememberedValue(remembered);
        }
        PairingScreenKt.PairingDialog((Action) remembered, (PairingViewModel) viewModel, (Composer) composer, changed);
        composer.end(false);
    }
}
