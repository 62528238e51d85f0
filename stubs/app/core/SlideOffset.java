package app.core;

/**
 * Stand-in: the slide of Compose's slideInHorizontally/slideOutHorizontally (axis 0 in, 1 out): the
 * lambda from the full width to the offset.
 */
public final class SlideOffset {
    public final int direction;
    public final Object offset;

    public SlideOffset(int direction, Object offset) {
        this.direction = direction;
        this.offset = offset;
    }
}
