package app.core;

/**
 * Stand-in: the library's parcelable int state (CommandLimit kind 13) that src/main/java's
 * ParcelableIntState.kt copies; that copy stays out of the build (left-out.txt).
 */
public final class ParcelableIntState {
    /**
     * The value is dropped, unlike Compose's parcelable int state, which holds it.
     */
    public ParcelableIntState(int value) {
    }
}
