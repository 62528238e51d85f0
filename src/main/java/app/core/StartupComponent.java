/*
 * A one-method contract: initialize receives the callback that the implementation reports
 * completion to.
 */
package app.core;

/** Starts its background loading and reports to the callback when done (StartupInitializer). */
public interface StartupComponent {
    void initialize(InitCallback callback);
}
