/*
 * One class serves several callbacks, chosen by kind: now() handles clicks and invoke() builds a
 * dispose action. Each entry point accepts only its own kinds and throws IllegalStateException for
 * any other.
 */
package app.core;

/**
 * A callback bound to one view model. As a click: kind 16 is the account gate's "check again" (the status is read
 * again). As a DisposableEffect: kind 19 stops the Telegram sign-in when its sheet leaves.
 */
public final class IndexedCallback implements Clock3, kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object target;

    /** A callback with no view model (kind 24: the residential controller's refused native command, nothing to undo). */
    public IndexedCallback(int kind) {
        this(kind, null);
    }

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object now() {
        switch (this.kind) {
            // For this kind the target must be an AccountStatusViewModel, or the cast throws.
            case 16:
                ((AccountStatusViewModel) this.target).refresh();
                return UnitMarker.INSTANCE;
            case 24:
                // Returns kotlin.Unit and does nothing else.
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("IndexedCallback kind " + this.kind);
        }
    }

    @Override
    public final Object invoke(Object effectScope) {
        if (this.kind != 19) {
            throw new IllegalStateException("IndexedCallback effect kind " + this.kind);
        }
        TelegramAuthViewModel viewModel = (TelegramAuthViewModel) this.target;
        // The Runnable calls cancel when it runs, not when it is created; the effect scope
        // argument is not read.
        return (Runnable) viewModel::cancel;
    }
}
