/*
 * FloatAnimation step that drives one fling through the shared animation state and converter and
 * returns the resulting float.
 */
package app.core;

public final class FlingAnimation implements FloatAnimation {
    public final CoroutineDispatcher2 animationState;
    public final Input converter;

    public FlingAnimation(CoroutineDispatcher2 animationState, Input converter) {
        this.animationState = animationState;
        this.converter = converter;
    }

    @Override
    public final float step(float velocity) {
        float abs = Math.abs(velocity);
        CoroutineDispatcher2 state = this.animationState;
        // A nonzero velocity throws CancelledException when the bounds cannot move in its
        // direction or the guard value is false; zero skips the check. E.g. velocity 5 with
        // canIncrease false throws.
        if (abs != 0.0f && (velocity > 0.0f && !state.bounds.canIncrease() || velocity < 0.0f && !state.bounds.canDecrease() || !(Boolean) state.guard.getValue())) {
            String message = "The fling animation was cancelled";
            throw new CancelledException(message, 0);
        }
        long timeNanos = state.toPacked(state.toScaled(velocity));
        return state.toFloat(state.toRaw(this.converter.compute(2, timeNanos)));
    }
}
