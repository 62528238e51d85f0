/*
 * An empty final class with no fields, only a public no-argument constructor.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 99), which calls its no-argument
 * constructor.
 */
public final class NotificationPermissionState {
    public NotificationPermissionState() {
    }
}
