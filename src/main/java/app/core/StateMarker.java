package app.core;

/** A state that ActiveState stands for: a type with no members. */
public interface StateMarker {
}
