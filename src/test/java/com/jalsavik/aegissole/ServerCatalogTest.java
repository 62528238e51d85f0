/*
 * Checks the server catalog repository against the backend under Robolectric. Each test signs a
 * user in and changes how the backend serves the catalog: the first mirror down, a tampered
 * manifest, an overlay, or the catalog path unreachable. It then builds a new repository and syncs
 * it once. The assertions look at which mirror hosts were asked, in what order, and which nodes
 * came out locked or open. The country test must run detection before the country routing job,
 * because the job acts on what detection found.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.CountryRoutingJobKt;
import app.core.ServerCatalogRepository;
import app.core.ServiceComponent;
import app.core.ServiceFactory;

import com.jalsavik.aegissole.core.intent.RoutingController;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server catalog: the signed manifest through its mirror ladder, the signature check, the overlay, the user's country. */
@RunWith(RobolectricTestRunner.class)
public class ServerCatalogTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        // Stops the backend this test's driver started, so its server does not outlive the test.
        app.backend.stop();
    }

    /** A catalog repository as a new process of the app builds it, synced once. */
    private static ServerCatalogRepository synced() throws InterruptedException {
        // Each call builds its own repository through ServiceFactory, so a second call in the same
        // test acts like a restarted process reading whatever cache the earlier sync saved.
        ServerCatalogRepository repository = (ServerCatalogRepository) new ServiceFactory(AppDriver.component(), 101).get();
        // runBlocking waits for the suspending refresh to finish, so the flows read after this
        // call hold the synced result.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repository.refresh(continuation));
        return repository;
    }

    private static List<String> ids(List<ServerConfig> nodes) {
        List<String> ids = new ArrayList<>();
        for (ServerConfig node : nodes) ids.add(node.id);
        return ids;
    }

    /**
     * Reads the current value of the nodes flow. A missing id throws an AssertionError that names
     * the id, instead of passing a null on to the test.
     */
    private static ServerConfig node(ServerCatalogRepository repository, String id) {
        for (ServerConfig node : repository.getServerNodesFlow().getValue()) {
            if (node.id.equals(id)) return node;
        }
        throw new AssertionError("no node " + id);
    }

    /**
     * The tests call this before syncing, so every sync runs for a signed-in user who has no
     * entitlement.
     */
    private void signIn() {
        app.account("catalog@x.test", "password1");
        app.signIn("catalog@x.test", "password1");
        app.seesHome();
    }

    @Test
    public void aFailingFirstMirrorGivesWayToTheNextAndItsCatalogLoads() throws InterruptedException {
        app.backend.catalogFirstMirrorDown(true);
        signIn();
        ServerCatalogRepository repository = synced();

        // The backend records mirror hosts in the order it saw them, which is why index 0 is the
        // first mirror.
        List<String> hits = app.backend.catalogMirrorHits();
        // The app's own repository may sync at the same time: each sync asks the first mirror, then the next.
        assertEquals("catalog.service.example", hits.get(0));
        assertTrue(hits.contains("catalog-mirror.cdn.example"));
        // The host the overlay test uses for its overlay is never asked for the catalog itself.
        assertFalse(hits.contains("cp.service.example"));
        // The full manifest holds seven nodes. The overlay test's list of five is this same
        // catalog with two nodes suppressed.
        assertEquals(7, repository.getServerNodesFlow().getValue().size());
        // Without an entitlement the code's lock rule locks every tiered node; untiered ones stay open.
        assertTrue(node(repository, "jp-tyo-1").locked);
        assertFalse(node(repository, "gb-lon-1").locked);
    }

    @Test
    public void aTamperedManifestLeavesNoCatalogUnreachableMirrorsLeaveTheLastGoodOne() throws InterruptedException {
        signIn();
        // This first, untampered sync saves the signed cache that the restart below falls back on.
        assertEquals("platinum", node(synced(), "jp-tyo-1").minTier);

        app.backend.catalogTampered(true);
        // Hits are counted from here on, so only the tampered sync's requests are compared.
        int before = app.backend.catalogMirrorHits().size();
        // Every mirror was asked and each tampered manifest refused: a refusal offers no cache fallback.
        assertEquals(0, synced().getServerNodesFlow().getValue().size());
        // The check uses at least three rather than exactly three, because the app's own
        // repository may sync at the same time and add hits.
        assertTrue(app.backend.catalogMirrorHits().size() - before >= 3);

        // Mirrors that can't be reached (503) leave the signed cache's catalog in use.
        app.backend.takeDown("/catalog/");
        // The rebuilt repository still yields all seven nodes from the cache saved by the first
        // sync, and the tiered node stays locked because no entitlement came with it.
        ServerCatalogRepository restarted = synced();
        assertEquals(7, restarted.getServerNodesFlow().getValue().size());
        assertTrue(node(restarted, "jp-tyo-1").locked);
    }

    @Test
    public void theOverlaySuppressesAMinorityButCannotWithdrawTheMajorityOrLockAnUntieredNode() throws InterruptedException {
        signIn();
        // Suppresses two of the seven ids, a minority, and asks to raise the untiered gb-lon-1 to
        // platinum.
        app.backend.catalogOverlay("cp.service.example", List.of("sg-sin-1", "nl-ams-1"), Map.of("gb-lon-1", "platinum"));
        ServerCatalogRepository repository = synced();
        // getServerList applies the suppression while the nodes flow does not. The five remaining
        // ids keep the manifest's order.
        assertEquals(List.of("gb-lon-1", "de-fra-1", "de-fra-2", "us-nyc-1", "jp-tyo-1"), ids(repository.getServerList().getValue()));
        // The overlay's tier raise does not touch an untiered node, so gb-lon-1 stays open.
        assertFalse(node(repository, "gb-lon-1").locked);

        // Four of seven ids is a majority, so the whole overlay is ignored and all seven stay in
        // the list.
        app.backend.catalogOverlay("cp.service.example", List.of("sg-sin-1", "nl-ams-1", "de-fra-1", "us-nyc-1"), Map.of());
        assertEquals(7, synced().getServerList().getValue().size());
    }

    @Test
    public void theDetectedCountryBecomesTheRoutingPreference() throws InterruptedException {
        // Takes the app's own RoutingController, so the preference checked at the end is the one
        // the app reads.
        RoutingController routing = (RoutingController) AppDriver.component().routingController.get();
        // The user moved: a fresh detection, in which ip-api's lookup fails and the plain country-iso answer is used.
        app.backend.geoCountry("jp", true);
        // Detection is awaited before the job starts, so the job sees the newly detected country.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> routing.geoLocationService.detectCountry(true, continuation));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> CountryRoutingJobKt.CountryRoutingJob(routing, continuation));
        // The backend answers lower-case "jp" and the preference holds "JP", so the code
        // upper-cases the country code on its way to the preference.
        assertEquals("JP", routing.preferredRegion.getValue());
    }
}
