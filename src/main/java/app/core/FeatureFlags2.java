/*
 * Stores the ServiceComponent it is built with in a public final field; each instance wraps
 * exactly one.
 */
package app.core;

/**
 * MainActivity's component: it reaches the singleton component's providers through settings.
 */
public final class FeatureFlags2 implements Provider2 {
    public final ServiceComponent settings;

    public FeatureFlags2(ServiceComponent settings) {
        this.settings = settings;
    }
}
