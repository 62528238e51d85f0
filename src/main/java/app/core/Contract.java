package app.core;

/**
 * The view-model component's type (ServiceContract extends it); it declares no members.
 */
public interface Contract {
}
