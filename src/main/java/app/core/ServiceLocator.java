package app.core;

/**
 * An entry point of the view-model component (ServiceRegistry implements it); it declares no members.
 */
public interface ServiceLocator {
}
