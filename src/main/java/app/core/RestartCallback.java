/*
 * Lets a composable be run again with the inputs of its last call. The constructor picks
 * IconTextRow or the support dialog and keeps that call's three arguments in shared fields. invoke
 * casts them back in the same order and calls the chosen composable with the composer it is given.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * Replays IconTextRow or TelegramSupportDialog (by the constructor used) with the arguments of its
 * last call.
 */
public final class RestartCallback implements Function2 {
    private final boolean iconRow;
    private final Object first;
    private final Object second;
    private final Object third;
    private final int changed;

    public RestartCallback(VectorIcon icon, String text, Action action, int changed) {
        this.iconRow = true;
        this.first = icon;
        this.second = text;
        this.third = action;
        this.changed = changed;
    }

    /** kind is the dialog's restart kind (16), the only one this constructor is called with. */
    public RestartCallback(Action onDismiss, Action onSignedIn, TelegramAuthViewModel viewModel, int changed, int kind) {
        // iconRow alone picks the branch in invoke. The dialog's arguments sit in first through
        // third in the order TelegramSupportDialog takes them.
        this.iconRow = false;
        this.first = onDismiss;
        this.second = onSignedIn;
        this.third = viewModel;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changedArg) {
        // The stored flags with their low bit set are used on every replay. The changedArg passed
        // to invoke is not read.
        int flags = ComposeUtils.updateChangedFlags(changed | 1);
        if (iconRow) {
            Units.IconTextRow((VectorIcon) first, (String) second, (Action) third, (UiComposer) composer, flags);
        } else {
            Units.TelegramSupportDialog((Action) first, (Action) second, (TelegramAuthViewModel) third, (UiComposer) composer, flags);
        }
        return UnitMarker.INSTANCE;
    }
}
