/*
 * Shared Clock3 whose now() always returns null; callers must handle null.
 */
package app.core;

public final class EmptyValueProvider implements Clock3 {
    public static final EmptyValueProvider INSTANCE = new EmptyValueProvider();

    @Override
    public final Object now() {
        return null;
    }
}
