/*
 * Immutable snapshot of four flags. A change means building a new ScreenState with all four given,
 * since the fields are final and there is no copy helper.
 */
package app.core;

/**
 * The state of the screen whose top bar and option row ContentLambda kinds 3 and 4 draw: whether
 * its option is active, whether the option can't be changed, and whether the screen is busy or
 * refreshing (its top-bar button takes no clicks then).
 */
public final class ScreenState {
    public final boolean active;
    public final boolean disabled;
    public final boolean busy;
    public final boolean refreshing;

    public ScreenState(boolean active, boolean disabled, boolean busy, boolean refreshing) {
        this.active = active;
        this.disabled = disabled;
        this.busy = busy;
        this.refreshing = refreshing;
    }
}
