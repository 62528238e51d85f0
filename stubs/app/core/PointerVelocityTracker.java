package app.core;

/**
 * Stand-in: Compose's two-axis VelocityTracker: one tracker per axis (b for x, c for y) and the
 * uptime of the last change it was given.
 */
public final class PointerVelocityTracker {
    public final AxisVelocityTracker b = new AxisVelocityTracker();
    public final AxisVelocityTracker c = new AxisVelocityTracker();
    public long lastTimestamp;
}
