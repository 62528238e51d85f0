/*
 * Answers whether a scroll range can move further: kind 0 checks that the value is above zero, any
 * other kind that it is below max.
 */
package app.core;

public final class ProgressCheck extends ComposeLambdaBase implements Clock3 {
    public final int kind;
    public final ScrollRange range;

    public ProgressCheck(ScrollRange range, int kind) {
        super(0);
        this.kind = kind;
        this.range = range;
    }

    @Override
    public final Object now() {
        int i = this.kind;
        ScrollRange range = this.range;
        switch (i) {
            case 0:
                return Boolean.valueOf(range.value.getFloat() > 0.0f);
            default:
                // At a value equal to max this answers false.
                return Boolean.valueOf(range.value.getFloat() < range.max.getFloat());
        }
    }
}
