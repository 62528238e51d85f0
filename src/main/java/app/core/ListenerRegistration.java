/*
 * Adds itself to its host's listener list on start and removes itself on stop, so host must be set
 * before onStart.
 */
package app.core;

public final class ListenerRegistration extends SinkBase implements AttachListener {
    public ListenerHost host;

    @Override
    public final void onStart() {
        this.host.listeners.add(this);
    }

    @Override
    public final void onStop() {
        this.host.listeners.remove(this);
    }
}
