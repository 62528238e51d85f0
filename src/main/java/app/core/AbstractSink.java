/*
 * Abstract base joining ResourceHolder2 and Releasable, adding no members of its own.
 */
package app.core;

public abstract class AbstractSink implements ResourceHolder2, Releasable {
}
