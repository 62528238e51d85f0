package app.core;

/**
 * Stand-in: a name callers give the typography read from the composition (see {@link TextStyles});
 * the typography local's default is one of these, so casts to either name hold.
 */
public final class TypeScale extends TextStyles {
    /** The default Material 3 type scale. */
    public TypeScale() {
    }
}
