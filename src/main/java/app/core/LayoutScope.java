/*
 * A Sampler that also reports layout direction and reversal.
 */
package app.core;

public interface LayoutScope extends Sampler {
    a.M20 getLayoutDirection();

    boolean isLayoutReversed();
}
