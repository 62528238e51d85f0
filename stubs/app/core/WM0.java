package app.core;

/** Stand-in: the shrunk name of a CompositionLocal (LocalKey implements it). */
public interface WM0 {
}
