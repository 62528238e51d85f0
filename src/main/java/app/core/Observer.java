package app.core;

/**
 * An entry point of the activity-retained component (ServiceHolder implements it); it declares no members.
 */
public interface Observer {
}
