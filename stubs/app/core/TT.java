package app.core;

/** Stand-in: the shrunk name of the composer's "empty slot" marker type (EmptyMarker implements it). */
public interface TT {
}
