package app.core;

/**
 * AnnouncementReadStore's companion object.
 */
public final class AnnouncementReadStoreCompanion {
}
