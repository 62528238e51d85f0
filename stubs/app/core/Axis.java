package app.core;

/** Stand-in: Compose's Orientation (the axis a drag or scroll follows) under the callers' name. */
public enum Axis {
    Vertical,
    Horizontal
}
