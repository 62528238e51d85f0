/*
 * Holds the constant ZERO, which the static initializer sets to 0.
 */
package app.core;

public abstract class DefaultValues {

    public static final int ZERO;

    static {
        ZERO = 0;
        new ValueHolder(0);
    }
}
