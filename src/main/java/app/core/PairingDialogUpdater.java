/*
 * Stores PairingScreenKt.PairingDialog's two arguments and the caller's changed mask. Each invoke
 * passes the same onDismiss and viewModel back with the Composer it receives, the mask ORed with 1
 * and run through IntUtils.updateChangedFlags.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of PairingScreenKt.PairingDialog: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class PairingDialogUpdater implements Function2 {
    public final int changed;
    public final int kind;
    public final Action onDismiss;
    public final PairingViewModel viewModel;

    public PairingDialogUpdater(int changed, int kind, Action onDismiss, PairingViewModel viewModel) {
        this.changed = changed;
        this.kind = kind;
        this.onDismiss = onDismiss;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // The first argument must be a Composer, or the cast throws ClassCastException.
        PairingScreenKt.PairingDialog(onDismiss, viewModel, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
