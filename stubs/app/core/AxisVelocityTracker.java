package app.core;

/**
 * Stand-in: Compose's one-axis velocity tracker as far as pointer tracking feeds it: a ring of the
 * last 20 (time, position) samples. {@code d} holds the samples (null slots are empty) and {@code e}
 * is the slot the next sample goes into; clearing both starts a new gesture.
 */
public final class AxisVelocityTracker {
    private static final int CAPACITY = 20;

    /** One position on this axis at one time. */
    public static final class Sample {
        public final long time;
        public final float value;

        Sample(long time, float value) {
            this.time = time;
            this.value = value;
        }
    }

    public final Sample[] d = new Sample[CAPACITY];
    public int e;

    /** Records the position {@code value} at {@code time} (milliseconds), overwriting the oldest. */
    public final void a(float value, long time) {
        d[e] = new Sample(time, value);
        e = (e + 1) % CAPACITY;
    }
}
