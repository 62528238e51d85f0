/*
 * A three-argument composable lambda that draws the support card for one announcement, using the
 * rollout and announcement captured at construction.
 */
package app.core;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

import kotlin.jvm.functions.Function3;

/**
 * The announcement detail's second item (LambdaAdapter kind 2): the support contacts, with the announcement's title
 * as the mail's subject.
 */
public final class AnnouncementAction implements Function3 {
    public final int kind;
    public final Rollout rollout;
    public final ClientAnnouncement announcement;

    public AnnouncementAction(int kind, Rollout rollout, ClientAnnouncement announcement) {
        this.kind = kind;
        this.rollout = rollout;
        this.announcement = announcement;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // Each call draws the card with an empty modifier and zero for both trailing integer
        // arguments, whatever scope or changed flags arrive.
        Units.SupportCard(rollout, announcement.title, EmptyModifier.INSTANCE, (UiComposer) composer, 0, 0);
        return UnitMarker.INSTANCE;
    }
}
