/*
 * Single-method callback that receives one EventPayload per event.
 */
package app.core;

public interface EventHandler {

    void handleEvent(EventPayload event);
}
