/*
 * Gathers seven collaborators and exposes them as public final fields: the announcements API, list
 * validator, event bus, read store, settings store, device identity and scheduler. No behaviour is
 * defined here. The constructor assigns each argument as given, without checks, so every field
 * holds exactly what the factory passed.
 */
package app.core;

import com.jalsavik.aegissole.core.announcements.AnnouncementListValidator;
import com.jalsavik.aegissole.core.announcements.AnnouncementReadStore;

/**
 * Built only by the app component's factory (ServiceFactory id 72), which passes it these dependencies.
 */
public final class AnnouncementManager {
    public final AnnouncementsApi announcementApi;
    public final AnnouncementListValidator announcementListValidator;
    public final AppEventBus appEventBus;
    public final AnnouncementReadStore announcementReadStore;
    public final SettingsStore settingsStore;
    public final DeviceIdentity deviceIdentity;
    public final AnnouncementScheduler announcementScheduler;

    public AnnouncementManager(AnnouncementsApi announcementApi, AnnouncementListValidator announcementListValidator, AppEventBus appEventBus, AnnouncementReadStore announcementReadStore, SettingsStore settingsStore, DeviceIdentity deviceIdentity, AnnouncementScheduler announcementScheduler) {
        this.announcementApi = announcementApi;
        this.announcementListValidator = announcementListValidator;
        this.appEventBus = appEventBus;
        this.announcementReadStore = announcementReadStore;
        this.settingsStore = settingsStore;
        this.deviceIdentity = deviceIdentity;
        this.announcementScheduler = announcementScheduler;
    }
}
