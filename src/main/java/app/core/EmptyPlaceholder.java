/*
 * A CodedInputBase singleton whose only instance is created when the class loads, with a fresh
 * InputBuffer assigned to its buffer.
 */
package app.core;

public final class EmptyPlaceholder extends CodedInputBase {
    public static final EmptyPlaceholder INSTANCE;

    static {
        EmptyPlaceholder placeholder = new EmptyPlaceholder();
        placeholder.buffer = new InputBuffer();
        INSTANCE = placeholder;
    }
}
