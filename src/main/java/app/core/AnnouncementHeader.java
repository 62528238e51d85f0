/*
 * A three-argument composable lambda bound to one announcement; invoke casts its composer and
 * draws that announcement's card.
 */
package app.core;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

import kotlin.jvm.functions.Function3;

/** The announcement detail's first item (LambdaAdapter kind 2): the announcement's card. */
public final class AnnouncementHeader implements Function3 {
    public final int kind;
    public final ClientAnnouncement announcement;

    public AnnouncementHeader(int kind, ClientAnnouncement announcement) {
        this.kind = kind;
        this.announcement = announcement;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // Only the composer is used: the scope and the incoming changed flags are dropped, and
        // zero is passed instead.
        AnnouncementScreens.AnnouncementCard(announcement, (Composer) composer, 0);
        return UnitMarker.INSTANCE;
    }
}
