/*
 * Exposes a zero constant; its static block also runs two calls and discards their results.
 */
package app.core;

public abstract class LayoutDefaults {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Colors.fromLong(4284900966L);
        androidx.compose.foundation.layout.b.a(3, 0.0F);
    }
}
