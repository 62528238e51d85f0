/*
 * Read and write access to one focus flag: canFocus reads it and setCanFocus changes it.
 */
package app.core;

/** Focus properties handed to a {@link TunnelCallback}: whether the node can take focus. */
public interface TunnelEvent {
    boolean canFocus();

    void setCanFocus(boolean focus);
}
