package app.core;

import android.os.Bundle;

/**
 * Stand-in: Compose's ScrollState under the points file's name: the scroll position in pixels as observable state,
 * its interaction source, and its saver (the position, in a bundle). Nothing is laid out, so nothing but a caller
 * moves it.
 */
public final class ScrollPosition {
    /** The saver rememberSaveable is given; the stand-in's rememberSaveable keeps values in the composition. */
    public static final StateSaver SAVER = Bundle::new;

    public final InteractionTracker interactions = new InteractionTracker();
    private final StateHolder value;

    public ScrollPosition(int initial) {
        this.value = new StateHolder(initial);
    }

    public int getValue() {
        return (Integer) value.getValue();
    }

    public void scrollTo(int position) {
        // Clamps only below at 0; Compose's ScrollState also caps at its maximum value.
        value.setValue(Math.max(0, position));
    }
}
