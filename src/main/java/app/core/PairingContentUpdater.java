/*
 * Keeps every argument of PairingScreenKt.pairingContent together with the caller's changed mask,
 * so invoke can draw that content again given only a Composer. Nothing is recomputed: the stored
 * values go back unchanged, and only the mask passes through IntUtils.updateChangedFlags.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

/**
 * The restart block of PairingScreenKt.pairingContent: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced.
 */
public final class PairingContentUpdater implements Function2 {
    public final int cameraContent;
    public final boolean renderCamera;
    public final PairingStatus scanErrorMessage;
    public final boolean scannerConsumed;
    public final Function1 onScanResult;
    public final Action onScannerAction;
    public final Action onCancel;
    /**
     * Kept as given. Each invoke ORs 1 into a copy, so repeated restarts never build up bits here.
     */
    public final int changed;

    public PairingContentUpdater(int cameraContent, boolean renderCamera, PairingStatus scanErrorMessage, boolean scannerConsumed, Function1 onScanResult, Action onScannerAction, Action onCancel, int changed) {
        this.cameraContent = cameraContent;
        this.renderCamera = renderCamera;
        this.scanErrorMessage = scanErrorMessage;
        this.scannerConsumed = scannerConsumed;
        this.onScanResult = onScanResult;
        this.onScannerAction = onScannerAction;
        this.onCancel = onCancel;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // composerArg must be a Composer, or the cast throws ClassCastException.
        PairingScreenKt.pairingContent(cameraContent, renderCamera, scanErrorMessage, scannerConsumed, onScanResult, onScannerAction, onCancel, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
