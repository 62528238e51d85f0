/*
 * Holds no state and has no behaviour; only its construction is observable.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 89), which calls its no-argument
 * constructor.
 */
public final class ReviewState {
    public ReviewState() {
    }
}
