package app.core;

/** Stand-in: Guava's Optional under the callers' name: a value that may be absent (Present holds one). */
public abstract class Optional<T> {
}
