/*
 * Dispatches on kind. Kind 21 treats first as an AccountStatusViewModel, refreshes it, then runs
 * second's now; any other kind throws IllegalStateException.
 */
package app.core;

/**
 * A click bound to a view model and a caller's action; kind 21 is the account gate's "try again":
 * the status is read again and the caller's retry runs.
 */
public final class PairedCallback implements Clock3 {
    public final int kind;
    public final Object first;
    public final Clock3 second;

    public PairedCallback(int kind, Object first, Clock3 second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object now() {
        switch (this.kind) {
            // For kind 21, first must be an AccountStatusViewModel, or the cast throws
            // ClassCastException.
            case 21:
                ((AccountStatusViewModel) this.first).refresh();
                // Runs only after refresh() has returned, so the caller's retry always follows the
                // new status request.
                this.second.now();
                return UnitMarker.INSTANCE;
            default:
                throw new IllegalStateException("PairedCallback kind " + this.kind);
        }
    }
}
