package app.core;

/**
 * Stand-in for Compose's ScrollState: the scroll position in pixels as an observable value. Nothing
 * is laid out, so nothing moves it but a caller.
 */
public final class ScrollState {
    private final CoroutineScope3.StateCell value;

    public ScrollState(int initial) {
        this.value = new CoroutineScope3.StateCell(initial);
    }

    public int getValue() {
        return (Integer) value.getValue();
    }

    public void scrollTo(int position) {
        // Clamps only at 0 below; Compose's ScrollState also caps at maxValue.
        value.setValue(Math.max(0, position));
    }

    /** The remembered scroll state of the calling group. */
    static ScrollState remember(Object composer) {
        return (ScrollState) MaterialNodes.remember(MaterialNodes.composer(composer), () -> new ScrollState(0));
    }
}
