/*
 * A single-method contract; each implementation decides what releasing frees.
 */
package app.core;

/**
 * Something that is let go once its owner is done with it.
 */
public interface Releasable {
    void release();
}
