package app.core;

/**
 * The click lambdas that composables remember; kind 0 runs the wrapped onClick.
 */
public final class ClickAction implements Clock3 {
    public final int kind;
    public final Clock3 onClick;

    public ClickAction(int kind, Clock3 onClick) {
        this.kind = kind;
        this.onClick = onClick;
    }

    @Override
    public final Object now() {
        this.onClick.now();
        return UnitMarker.INSTANCE;
    }
}
