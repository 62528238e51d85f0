package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 65), which calls its no-argument
 * constructor.
 */
public final class OnboardingState {
    public OnboardingState() {
    }
}
