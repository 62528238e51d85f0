/*
 * Boolean supplier over a BoundedBuffer: mode 0 reports whether the buffer holds anything, and any
 * other mode reports whether its count is still below its limit, so count 3 with limit 3 gives
 * false.
 */
package app.core;

public final class NonEmptyCheck extends ComposeLambdaBase implements Clock3 {
    public final int checkMode;
    public final BoundedBuffer source;

    public NonEmptyCheck(BoundedBuffer boundedBuffer, int checkMode) {
        super(0);
        this.checkMode = checkMode;
        this.source = boundedBuffer;
    }

    @Override
    public final Object now() {
        switch (checkMode) {
            case 0:
                return Boolean.valueOf(this.source.buffer.count() > 0);
            default:
                BoundedBuffer boundedBuffer = this.source;
                return Boolean.valueOf(boundedBuffer.buffer.count() < boundedBuffer.limit.count());
        }
    }
}
