/*
 * Read-only view of a height, a scale and an expanded flag.
 */
package app.core;

public interface MotionSpec {
    float getHeight();

    boolean isExpanded();

    float getScale();
}
