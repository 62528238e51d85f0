/*
 * One object serves both buttons; invoke forwards to the view model by kind and returns Unit.
 */
package app.core;

import kotlin.jvm.functions.Function0;

/** The Telegram sign-in sheet's buttons for a pending code: kind 0 opens Telegram, 1 copies the link. */
public final class TelegramAuthAction implements Action, Function0 {
    public final TelegramAuthViewModel viewModel;
    public final int kind;

    public TelegramAuthAction(TelegramAuthViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 copies the link, so only 0 opens Telegram.
        if (kind == 0) {
            viewModel.openLink();
        } else {
            viewModel.copyLink();
        }
        return UnitMarker.INSTANCE;
    }
}
