/*
 * Holds one variant number, fixed at construction and readable through a public final field, with
 * no behavior of its own.
 */
package app.core;

/**
 * The value formatter a quota formatter gets; the app component's factory (ServiceFactory id 67)
 * makes a fresh one for each, with the variant number it passes.
 */
public final class ValueFormatter {
    public final int variant;

    public ValueFormatter(int variant) {
        this.variant = variant;
    }
}
