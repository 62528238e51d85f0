package app.core;

/** Stand-in: a read-only value holder callers read with value() (the read side of a state). */
public interface ValueSource {
    Object value();
}
