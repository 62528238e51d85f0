package app.core;

/** A service handle that ServiceHolder2 keeps; it has no members. */
public interface ServiceHandle {}
