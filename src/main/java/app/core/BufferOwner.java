package app.core;

/** The owner ItemBuffer holds; it declares no members. */
public interface BufferOwner {
}
