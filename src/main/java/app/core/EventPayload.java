package app.core;

/** An event's payload, as an {@link EventHandler} receives it. */
public interface EventPayload {
}
