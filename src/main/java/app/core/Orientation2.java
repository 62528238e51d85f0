/*
 * Two-value enum naming the vertical and horizontal orientations, in that order.
 */
package app.core;

public enum Orientation2 {
    Vertical(),
    Horizontal();

    private Orientation2() {
    }
}
