/*
 * Holds one shared default size of 30, set in the static initializer.
 */
package app.core;

public abstract class SizeConstants {
    public static final float defaultSize;

    static {
        defaultSize = 30;
    }
}
