package app.core;

/**
 * Contract for swipe handling; by default dismissing and swiping are both allowed.
 */
public interface Swipeable {
    default boolean canDismiss() {
        return true;
    }

    float computeOffset(float delta);

    default boolean canSwipe() {
        return true;
    }

    Object settle(ScrollPriority priority, SuspendFunction2 block, Continuation3 continuation);

    boolean isClosed();
}
