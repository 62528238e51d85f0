/*
 * A FloatPoint that also carries a corner radius, given as the third argument.
 */
package app.core;

public final class RoundedRect extends FloatPoint {
    public final float cornerRadius;

    public RoundedRect(float f, float f2, float f3) {
        super(f, f2);
        this.cornerRadius = f3;
    }
}
