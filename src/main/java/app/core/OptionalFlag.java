/*
 * Supplies a default isEnabled that always returns false.
 */
package app.core;

public interface OptionalFlag extends TriOperation {
    @Override
    default boolean isEnabled() {
        return false;
    }
}
