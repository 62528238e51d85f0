package com.jalsavik.aegissole.core.announcements;

/**
 * Validates announcement lists; the app component's factory (ServiceFactory id 74) builds it with
 * its no-argument constructor.
 */
public final class AnnouncementListValidator {
    public AnnouncementListValidator() {
    }
}
