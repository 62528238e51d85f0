package app.core;

/**
 * The push service's injector (Hilt's generated entry point for AnnouncementMessagingService): the service
 * component is one, and hands the service its singleton component's providers.
 */
public interface ServiceEntryPoint {
}
