package app.core;

/** Maps a double value to another double value. */
public interface DoubleFunction {
    double apply(double t);
}
