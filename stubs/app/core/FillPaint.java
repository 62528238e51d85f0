package app.core;

/** Stand-in for Compose's Brush as the vector builder names a path's fill: solid colour brushes implement it. */
public interface FillPaint {
}
