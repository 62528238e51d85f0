/*
 * Two float constants set during class initialisation: small is 24 and large is 40.
 */
package app.core;

public abstract class SpacingTokens {
    public static final float large;
    public static final float small;

    static {
        int i = 24;
        small = (float) i;
        large = (float) 40.0d;
    }
}
