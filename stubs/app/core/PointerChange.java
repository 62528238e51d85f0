package app.core;

import java.util.List;

/**
 * Stand-in: Compose's PointerInputChange, one pointer's change between two pointer events, with the
 * two tests on it that velocity tracking reads (changedToDown, changedToUp). Offsets are packed as
 * x float bits in the high 32 bits and y float bits in the low 32 bits.
 */
public final class PointerChange {
    /** Uptime of this change, in milliseconds. */
    public final long b;
    /** Position at {@code b}. */
    public final long l;
    public final boolean pressed;
    public final boolean previousPressed;
    /** Positions batched between the previous change and this one, oldest first; null when none. */
    public final List k;

    public PointerChange(long uptimeMillis, long position, boolean pressed, boolean previousPressed, List historical) {
        this.b = uptimeMillis;
        this.l = position;
        this.pressed = pressed;
        this.previousPressed = previousPressed;
        this.k = historical;
    }

    /** True when the pointer went down with this change. */
    public static boolean changedToDown(PointerChange change) {
        // There is no consumption check, unlike Compose's changedToDown and changedToUp, which
        // give false for a consumed change.
        return !change.previousPressed && change.pressed;
    }

    /** True when the pointer went up with this change. */
    public static boolean changedToUp(PointerChange change) {
        return change.previousPressed && !change.pressed;
    }
}
