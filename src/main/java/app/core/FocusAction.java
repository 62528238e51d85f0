/*
 * Each press calls requestFocus on the target it was built with and answers UnitMarker.INSTANCE.
 */
package app.core;

/** A keyboard "next" action of the register form: moves focus to the next field (kind 0 password, 1 confirm). */
public final class FocusAction implements Clock3 {
    public final FocusTarget target;
    public final int kind;

    public FocusAction(FocusTarget target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object now() {
        this.target.requestFocus();
        return UnitMarker.INSTANCE;
    }
}
