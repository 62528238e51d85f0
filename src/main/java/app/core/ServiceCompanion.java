package app.core;

/** AnnouncementMessagingService's companion; the service only makes it. */
public final class ServiceCompanion {
}
