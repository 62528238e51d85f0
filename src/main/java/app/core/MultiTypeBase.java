/*
 * Abstract type joining ResourceHolder2 and Releasable, with no members of its own.
 */
package app.core;

public abstract class MultiTypeBase implements ResourceHolder2, Releasable {
}
