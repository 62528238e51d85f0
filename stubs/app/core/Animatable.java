package app.core;

/**
 * Stand-in: Compose's Animatable for a Float value, with its factory Animatable(initialValue) under the
 * name animatedFloat. The stand-in has no frame clock, so animateTo reaches its target at once. The
 * value is a snapshot state: a composition that reads it is composed again when it moves.
 */
public final class Animatable {
    private final StateHolder value;

    public Animatable(float initialValue) {
        this.value = new StateHolder(initialValue);
    }

    public static Animatable animatedFloat(float initialValue) {
        return new Animatable(initialValue);
    }

    /** The current value (a Float). */
    public Object getValue() {
        return value.getValue();
    }

    /** The name one caller gives {@link #getValue()}. */
    public Object currentValue() {
        return getValue();
    }

    /** Sets the value at once. */
    public void snapTo(float target) {
        value.setValue(target);
    }

    /** Moves the value to target; without frames to run it on, the move ends at once. */
    public void animateTo(float target) {
        snapTo(target);
    }
}
