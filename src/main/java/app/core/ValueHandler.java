/*
 * Forwards each node event to the owner function. owner has to be set before any event arrives.
 */
package app.core;

public final class ValueHandler extends SinkBase implements NodeEventListener {
    public SuspendFunction1 owner;

    @Override
    public final void onEvent(NodeEvent event) {
        owner.invoke(event);
    }
}
