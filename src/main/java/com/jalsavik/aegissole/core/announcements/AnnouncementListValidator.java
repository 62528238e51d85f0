/*
 * Turns a control-plane announcement answer into the list to show. It first refuses an answer
 * whose locale differs or that carries no list. It then walks the items in order: a blank id or an
 * unparsable date refuses the whole answer, items outside their publish-to-expiry window are
 * dropped, and only the first item per dedupe key is kept. The result is a new list, and nothing
 * in the payload is changed.
 */
package com.jalsavik.aegissole.core.announcements;

import app.core.RemoteValidationException;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Validates announcement lists; the app component's factory (ServiceFactory id 74) builds it with
 * its no-argument constructor.
 */
public final class AnnouncementListValidator {
    public AnnouncementListValidator() {
    }

    /**
     * The announcements of the control plane's answer for locale that may be shown at now. An answer
     * for another locale, or an item without an id or with a date that does not parse, refuses the
     * whole list; items not published yet or already expired are left out, and an item repeated
     * (the same dedupeKey) is kept once, in the answer's order.
     */
    public final List<ClientAnnouncement> validateAndFilter(AnnouncementListResponse payload, String locale, OffsetDateTime now)
            throws RemoteValidationException {
        // A null payload locale fails as well. equalsIgnoreCase lets "EN" match "en".
        if (payload.locale == null || !payload.locale.equalsIgnoreCase(locale)) {
            throw new RemoteValidationException("locale_mismatch");
        }
        List<?> items = payload.announcements;
        if (items == null) {
            throw new RemoteValidationException("no_announcements");
        }
        ArrayList<ClientAnnouncement> shown = new ArrayList<>();
        HashSet<String> keys = new HashSet<>();
        // One bad item throws away the whole answer, even if earlier items were already kept.
        for (Object element : items) {
            ClientAnnouncement item = (ClientAnnouncement) element;
            if (item.announcementId == null || item.announcementId.isBlank()) {
                throw new RemoteValidationException("blank_id");
            }
            // updatedAt must parse even though the filter below never uses it.
            OffsetDateTime publishAt = ClientAnnouncement.Companion.parseOffsetDateTime(item.publishAt);
            OffsetDateTime updatedAt = ClientAnnouncement.Companion.parseOffsetDateTime(item.updatedAt);
            // A null expiresAt means no end. A present value that fails to parse is an error, and
            // the check below tells the two cases apart by testing the raw string.
            OffsetDateTime expiresAt = item.expiresAt == null ? null : ClientAnnouncement.Companion.parseOffsetDateTime(item.expiresAt);
            if (publishAt == null || updatedAt == null || (item.expiresAt != null && expiresAt == null)) {
                throw new RemoteValidationException("bad_date");
            }
            // A publishAt equal to now counts as published, and an expiresAt equal to now counts
            // as expired. With now at 12:00, expiresAt 12:00 drops the item, while publishAt 12:00
            // keeps it.
            if (publishAt.isAfter(now) || (expiresAt != null && !expiresAt.isAfter(now))) {
                continue;
            }
            // HashSet.add returns false for a key already seen, so the first occurrence in answer
            // order wins and later repeats are skipped.
            if (keys.add(item.dedupeKey())) {
                shown.add(item);
            }
        }
        return shown;
    }
}
