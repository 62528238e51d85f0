/*
 * A click callback usable both as a Function0 and through Clock3.now, which delegates to invoke,
 * so both entry points run the same action.
 */
package app.core;

import kotlin.jvm.functions.Function0;

/**
 * The error dialog's "View plans" action (kind 0, shown for `not_entitled`): closes the dialog and opens the
 * plans (the paywall) through Home's view model.
 */
public final class ErrorConfigAction implements Clock3, Function0 {
    public final ErrorPayload error;
    public final VpnViewModel viewModel;
    public final ValueSetter errorState;
    public final int kind;

    public ErrorConfigAction(ErrorPayload error, VpnViewModel viewModel, ValueSetter errorState, int kind) {
        this.error = error;
        this.viewModel = viewModel;
        this.errorState = errorState;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // The error state is cleared before the view model is called, so the dialog is already
        // dismissed even if onViewPlans throws.
        errorState.setValue(null);
        viewModel.onViewPlans();
        return UnitMarker.INSTANCE;
    }

    @Override
    public Object now() {
        // Returns the same UnitMarker result that invoke does.
        return invoke();
    }
}
