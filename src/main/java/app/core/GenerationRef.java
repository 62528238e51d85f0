/*
 * A mutable box shared by reference, so both holders work on the same field.
 */
package app.core;

/** The generation one bridge session was started with, shared by its starter and its status listener. */
public final class GenerationRef {
    public long value;

    public GenerationRef(long value) {
        this.value = value;
    }
}
