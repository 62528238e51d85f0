package app.core;

import android.view.View;

/**
 * Stand-in for the Compose members under this name: updateChangedFlags (the restart lambdas' names
 * for it: changedFlags, updateFlags, flagsOf, adjustFlags, nextFlags) and the view tree's lifecycle
 * owner (findOwner/attachOwner). Its serialization meaning (encode, descriptors) is not here; the
 * class stays open because first-commit code extends it.
 */
public class IntUtils {
    private static final int CHANGED_LOW_BITS = 0x12492492;
    private static final int CHANGED_HIGH_BITS = CHANGED_LOW_BITS << 1;
    private static final int CHANGED_MASK = ~(CHANGED_LOW_BITS | CHANGED_HIGH_BITS);

    /**
     * Turns a caller's changed flags into the flags a restarted group gets: each parameter's
     * "different" bits become "same", so the restart does not count as a change.
     */
    public static int updateChangedFlags(int flags) {
        int low = flags & CHANGED_LOW_BITS;
        int high = flags & CHANGED_HIGH_BITS;
        return (flags & CHANGED_MASK) | (low | (high >> 1)) | ((low << 1) & high);
    }

    public static int changedFlags(int flags) {
        return updateChangedFlags(flags);
    }

    public static int updateFlags(int flags) {
        return updateChangedFlags(flags);
    }

    public static int flagsOf(int flags) {
        return updateChangedFlags(flags);
    }

    public static int adjustFlags(int flags) {
        return updateChangedFlags(flags);
    }

    public static int nextFlags(int flags) {
        return updateChangedFlags(flags);
    }

    /** The lifecycle owner set on this view or an ancestor, or null. */
    public static Object findOwner(View view) {
        return ViewTreeOwners.find(view, ViewTreeOwners.LIFECYCLE);
    }

    public static void attachOwner(View view, Object owner) {
        ViewTreeOwners.attach(view, ViewTreeOwners.LIFECYCLE, owner);
    }
}
