package app.core;

/** The first value ComponentPair holds; it declares no members. */
public interface ComponentHandle {
}
