/*
 * One Clock3 and Action object whose now() branches on kind. One constructor wraps another Clock3,
 * and the other carries a target and a second object for the kinds that cast them. The result is
 * always UnitMarker.INSTANCE.
 */
package app.core;

/**
 * The click lambdas that composables remember; kind 0 runs the wrapped onClick, kind 5 opens the import's file
 * picker (ScreenLambda's import card), kind 6 runs a dialog's confirm handler and closes the dialog.
 */
public final class ClickAction implements Clock3, Action {
    public final int kind;
    public final Clock3 onClick;
    public final Object target;
    public final Object second;

    public ClickAction(int kind, Clock3 onClick) {
        this.kind = kind;
        this.onClick = onClick;
        this.target = null;
        this.second = null;
    }

    public ClickAction(int kind, Object target, Object second) {
        this.kind = kind;
        this.onClick = null;
        this.target = target;
        this.second = second;
    }

    @Override
    public final Object now() {
        switch (kind) {
            case 5:
                ((ImportController) target).pickFile();
                break;
            // The confirm handler runs first, and only then is the dialog's visibility state set
            // to false.
            case 6:
                ((ConfirmHandler) target).confirm();
                ((MutableState) second).setValue(Boolean.FALSE);
                break;
            // Any kind other than 5 and 6 runs onClick, which only the two-argument constructor
            // sets.
            default:
                this.onClick.now();
        }
        return UnitMarker.INSTANCE;
    }
}
