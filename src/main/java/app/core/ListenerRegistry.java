/*
 * Listenable that also accepts listeners through register.
 */
package app.core;

public interface ListenerRegistry extends Listenable {
    void register(Listener listener);
}
