package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 97), which calls its no-argument
 * constructor.
 */
public final class UpdateChecker {
    public UpdateChecker() {
    }
}
