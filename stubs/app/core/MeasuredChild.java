package app.core;

/** Stand-in: Compose's Measurable/IntrinsicMeasurable as a row or column reads it: its parent data. */
public interface MeasuredChild {
    Object parentData();
}
