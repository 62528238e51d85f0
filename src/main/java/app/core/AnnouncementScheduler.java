/*
 * An empty class with only a public no-argument constructor and no state.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 76), which calls its no-argument
 * constructor.
 */
public final class AnnouncementScheduler {
    public AnnouncementScheduler() {
    }
}
