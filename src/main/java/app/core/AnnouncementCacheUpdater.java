/*
 * Marks every announcement currently held by the repository as read, inside a coroutine body. It
 * runs only when the passed-in UI state has announcements and the repository has a session. Under
 * the repository's state lock, it stamps each announcement's dedupe key with the current time in
 * readIds, then lets readStateStore trim those records for the session. The trimmed map replaces
 * readIds, and a copy of the UI state carrying the new set of read keys is published.
 */
package app.core;

import kotlin.collections.MapsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AnnouncementCacheUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SupportViewModel2 repository;
    public final State stateFlow;

    public AnnouncementCacheUpdater(SupportViewModel2 viewModel, State value, Continuation completion) {
        super(2, completion);
        this.repository = viewModel;
        this.stateFlow = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        DateTimeFormatter dateFormatter = AnnouncementScreens.DATE_FORMATTER;
        AnnouncementsUiState remoteState = (AnnouncementsUiState) this.stateFlow.getValue();
        // The passed state only gates the work; the announcements actually marked are read again
        // from the repository's own state under the lock.
        if (!remoteState.announcements.isEmpty()) {
            AnnouncementRepository announcement = this.repository.repository;
            // Holding stateLock keeps the map update, the trim and the state publish together as
            // one step for any other code that takes the same lock.
            synchronized (announcement.stateLock) {
                Session session = announcement.cacheKey;
                // Without a session there is no id to trim against, so nothing is marked read.
                if (session != null) {
                    String sessionId = session.getId();
                    List announcements = ((AnnouncementsUiState) announcement._state.getValue()).announcements;
                    if (!announcements.isEmpty()) {
                        announcement.clock.getClass();
                        // A single timestamp is taken so that all keys marked in this pass share
                        // the same read time.
                        long now = System.currentTimeMillis();
                        Iterator<ClientAnnouncement> it = announcements.iterator();
                        while (it.hasNext()) {
                            ClientAnnouncement msg = it.next();
                            // Announcements with the same dedupe key overwrite one entry, so
                            // duplicates yield one record.
                            announcement.readIds.put(msg.dedupeKey(), new Long(now));
                        }
                        ArrayList keys = new ArrayList(CollectionsKt.collectionSizeOrDefault(announcements, 10));
                        Iterator keyIterator = announcements.iterator();
                        while (keyIterator.hasNext()) {
                            keys.add(((ClientAnnouncement) keyIterator.next()).dedupeKey());
                        }
                        // The set of keys present right now is passed to trimReadRecords with the
                        // session id and time, and its returned map becomes the new readIds.
                        Set dedupeKeys = CollectionsKt.toSet(keys);
                        Map<String, Long> updatedReadIds = announcement.readStateStore.trimReadRecords(sessionId, announcement.readIds, dedupeKeys, now);
                        // A mutable copy is taken so later put calls on readIds can modify it.
                        announcement.readIds = MapsKt.toMutableMap(updatedReadIds);
                        MutableStateFlow stateFlowMutable = announcement._state;
                        // The read keys are copied into a new set, so later changes to readIds do
                        // not appear in the published state.
                        stateFlowMutable.setValue(AnnouncementsUiState.copy((AnnouncementsUiState) stateFlowMutable.getValue(), CollectionsKt.toSet(announcement.readIds.keySet()), false, false, 29));
                    }
                }
            }
        }
        return UnitMarker.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AnnouncementCacheUpdater(this.repository, this.stateFlow, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invocation builds a fresh instance through create and runs its body directly.
        AnnouncementCacheUpdater cache = (AnnouncementCacheUpdater) create((CoroutineScope) scope, (Continuation) completion);
        UnitMarker unit = UnitMarker.INSTANCE;
        cache.invokeSuspend(unit);
        return unit;
    }
}
