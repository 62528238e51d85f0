/*
 * Checks how EntitlementManager settles entitlement, first from the backend and then from a
 * snapshot in the offline store once the entitlement endpoint is taken down. Setup signs in and
 * keeps the component, the signed-in account id and the manager. A test may then write a snapshot
 * straight into the store's preferences before calling refreshAuthentication once and reading
 * isEntitled, entitlementState and entitlementRecovered. Only the snapshot's saved time and the
 * stored highest-seen wall time vary between tests. That covers the soft age, hard age and clock
 * rollback rules without moving the clock.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.AuthManager;
import app.core.EntitlementManager;
import app.core.EntitlementState;
import app.core.ServiceComponent;

import com.jalsavik.aegissole.core.network.EntitlementView;
import com.jalsavik.aegissole.core.offline.EntitlementSnapshot;
import com.jalsavik.aegissole.core.offline.OfflineEntitlementStore;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The entitlement gate (EntitlementManager as the component builds it, id 116), signed in through the auth API
 * against the backend stand-in: its answer is not entitled; with the control plane down (503) the offline
 * snapshot stands in only within its rules (soft age honoured, hard age and a rolled-back clock refused).
 */
@RunWith(RobolectricTestRunner.class)
public class EntitlementGateTest {
    /**
     * Seconds in a day; every time in this class is in epoch seconds, matching now().
     */
    private static final long DAY = 86_400L;

    private final AppDriver app = new AppDriver();
    private ServiceComponent component;
    private EntitlementManager manager;
    /**
     * Owner of every saved snapshot, taken from the auth snapshot so it matches the signed-in
     * account.
     */
    private String ownerId;

    @Before
    public void signIn() {
        app.account("e@x.test", "password1");
        app.signIn("e@x.test", "password1");
        app.seesHome();
        component = (ServiceComponent) ((AegisSoleApp) RuntimeEnvironment.getApplication()).getDelegateValue();
        ownerId = ((AuthManager) component.authManager.get()).currentSnapshot().getId();
        manager = (EntitlementManager) component.entitlementManager.get();
    }

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    /**
     * Runs the suspend refresh to completion and returns its result: here true when the backend
     * answered or the snapshot was accepted, and false when the snapshot was refused.
     */
    private boolean refresh() throws InterruptedException {
        return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> manager.refreshAuthentication(continuation));
    }

    /**
     * Saves an entitled snapshot for the signed-in account the way the manager's own write path (persistSnapshot,
     * after a real answer) does: the answer, its display, quota and can_connect, encoded with the store's Json under
     * `aegis.offline.entitlement.v1`, stamped with the wall time and server time of that answer, and the highest
     * wall time seen. The stand-in never grants, so the answer is one a paying account would have been given; the
     * times are set back from now instead of moving the clock forward.
     */
    private void savedAfterAnswer(long savedAtWall, long maxObservedWall) {
        OfflineEntitlementStore store = (OfflineEntitlementStore) component.offlineStore.get();
        // The answer expires 30 days after now, so expiry never refuses these snapshots; only
        // their age and the clock check do.
        EntitlementView answer = (EntitlementView) store.json.decodeFromString(EntitlementView.$serializer.INSTANCE,
                "{\"version\":\"1\",\"can_connect\":true,\"tier\":\"pro\",\"status\":\"active\","
                        + "\"expires_at\":\"" + java.time.Instant.ofEpochSecond(now() + 30 * DAY) + "\"}");
        // The same wall time fills both time stamps of the snapshot.
        EntitlementSnapshot snapshot = new EntitlementSnapshot(ownerId, savedAtWall, savedAtWall, answer,
                answer.display, answer.quota, answer.canConnect);
        // commit rather than apply, so the write is finished before refresh reads the preferences.
        store.prefs.edit()
                .putString("aegis.offline.entitlement.v1", store.json.encodeToString(EntitlementSnapshot.serializer(), snapshot))
                .putLong("aegis.offline.entitlement.maxObservedWall", maxObservedWall)
                .commit();
    }

    private static long now() {
        // Millis divided by 1000 with integer division, so the fraction of a second is dropped.
        return System.currentTimeMillis() / 1000L;
    }

    @Test
    public void theControlPlaneAnswersNotEntitled() throws Exception {
        // Online, the refresh succeeds but the answer grants nothing, so every flag is false, and
        // recovered stays false because no snapshot was used.
        assertTrue(refresh());
        assertFalse(manager.isEntitled().getValue());
        assertFalse(manager.hasEntitlement());
        assertEquals(EntitlementState.None.INSTANCE, manager.getEntitlementState().getValue());
        assertFalse(manager.getEntitlementRecovered().getValue());
    }

    @Test
    public void offlineASnapshotPastItsSoftAgeStillStands() throws Exception {
        // Two days old: past the soft age but not past the hard age that the eight-day case
        // exceeds, so the snapshot still grants entitlement and recovered turns true.
        long saved = now() - 2 * DAY;
        savedAfterAnswer(saved, saved);
        // From here the entitlement endpoint fails, so the refresh must take the offline path.
        app.backend.takeDown("/entitlement");
        assertTrue(refresh());
        assertTrue(manager.isEntitled().getValue());
        assertTrue(manager.getEntitlementRecovered().getValue());
    }

    @Test
    public void offlineASnapshotPastItsHardAgeIsRefused() throws Exception {
        // Eight days old, which is past the hard age, so refresh returns false and nothing is
        // granted.
        long saved = now() - 8 * DAY;
        savedAfterAnswer(saved, saved);
        app.backend.takeDown("/entitlement");
        assertFalse(refresh());
        assertFalse(manager.isEntitled().getValue());
        assertFalse(manager.getEntitlementRecovered().getValue());
    }

    @Test
    public void offlineAClockSetBackBehindTheLatestTimeSeenRefusesTheSnapshot() throws Exception {
        // Saved a minute ago by this clock, but the manager has already seen the wall clock two hours later:
        // the clock has been set back since.
        savedAfterAnswer(now() - 60, now() + 2 * 3600);
        // The saved time is now minus 60 s but the highest seen wall time is now plus 7200 s, so
        // the saved time lies behind a time already observed.
        app.backend.takeDown("/entitlement");
        assertFalse(refresh());
        assertFalse(manager.isEntitled().getValue());
        assertFalse(manager.getEntitlementRecovered().getValue());
    }
}
