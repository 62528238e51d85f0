/*
 * Holds the singleton component it was built from; everything the service needs is reached through
 * that one field.
 */
package app.core;

/**
 * A service's component (Hilt's service component for AnnouncementMessagingService): it reaches the
 * singleton component's providers.
 */
public final class ServiceComponentImpl implements ServiceEntryPoint {
    public final ServiceComponent singletonComponent;

    public ServiceComponentImpl(ServiceComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
