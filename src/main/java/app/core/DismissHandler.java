/*
 * Serves two different actions, chosen by kind. Kind 6 asks to close the redeem sheet and is
 * ignored while a redeem is pending. Every other kind clears the error state and then runs the
 * callback. Each constructor leaves the other action's field null.
 */
package app.core;

import kotlin.jvm.functions.Function0;

/** The error dialog's retry action (kind 1): closes the dialog, then runs the screen's reconnect callback. */
public final class DismissHandler implements Clock3, Function0 {
    public final Clock3 onReconnect;
    public final ValueSetter errorState;
    public final int kind;

    /**
     * This constructor is for the error dialog and leaves redeemState null, so it must not be
     * given kind 6.
     */
    public DismissHandler(Clock3 onReconnect, ValueSetter errorState, int kind) {
        this.onReconnect = onReconnect;
        this.errorState = errorState;
        this.kind = kind;
        this.redeemState = null;
    }

    /** The redeem sheet's dismiss request (kind 6): closes the sheet unless a redeem is pending. */
    public final MutableValue redeemState;

    /**
     * This constructor is for the redeem sheet and leaves errorState null, so it needs kind 6; any
     * other kind would reach errorState.setValue.
     */
    public DismissHandler(Clock3 onDismiss, MutableValue redeemState, int kind) {
        this.onReconnect = onDismiss;
        this.errorState = null;
        this.kind = kind;
        this.redeemState = redeemState;
    }

    @Override
    public Object invoke() {
        if (kind == 6) {
            // While the value is RedeemPending the request is ignored, so the sheet stays open
            // until the value changes.
            if (!(redeemState.getValue() instanceof RedeemPending)) {
                onReconnect.now();
            }
            return UnitMarker.INSTANCE;
        }
        // The error is cleared before the callback runs, so the dialog has already closed even if
        // the reconnect throws.
        errorState.setValue(null);
        onReconnect.now();
        return UnitMarker.INSTANCE;
    }

    @Override
    public Object now() {
        return invoke();
    }
}
