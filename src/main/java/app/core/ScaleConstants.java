/*
 * Holds a single shared float constant, defaultScale, with the value 2.0.
 */
package app.core;

public abstract class ScaleConstants {
    public static final float defaultScale = 2.0f;
}
