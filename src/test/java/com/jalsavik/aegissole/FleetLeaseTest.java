/*
 * Exercises fleet lease handling on a RoutingDecider built in setup around a RetryAction. The
 * RetryAction uses a copy of the control plane's HTTP client with a recording interceptor. The
 * interceptor logs each request as method, path and body, and can throw one IOException on the
 * next renew call to simulate network loss. The decider's clock is real time plus offsetMs, so
 * renewAt moves time by setting the offset and then running renewLoop. The last test instead goes
 * through the app's own TunnelManager and RoutingDecider with the tunnel service bound.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.core.ConnectingState3;
import app.core.FleetAdmission;
import app.core.FleetPlacementException;
import app.core.RetryAction;
import app.core.RoutingDecider;
import app.core.TunnelManager;
import com.jalsavik.aegissole.core.tunnel.NativeTunnel;
import com.jalsavik.aegissole.core.tunnel.TunnelConnectTest;
import com.jalsavik.aegissole.core.tunnel.TunnelHost;
import com.jalsavik.aegissole.core.fleet.FleetRenew;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.serialization.json.Json;
import okhttp3.OkHttpClient;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Fleet leases (FleetAdmission through RoutingDecider, on the control plane's client): created, renewed 20 s before
 * it is due with a higher revision, released; an IO failure retries the same renewal in 2 s, any other failure
 * releases. Time moves through the decider's clock seam.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class FleetLeaseTest {
    private final AppDriver app = new AppDriver();
    /**
     * Every request sent through the test client, in order, as method, encoded path and body text
     * joined by spaces.
     */
    private final List<String> sent = new ArrayList<>();
    /**
     * One-shot switch: getAndSet(false) clears it on the first renew request, so only that one
     * request fails.
     */
    private final AtomicBoolean failNextRenewal = new AtomicBoolean();
    /**
     * Milliseconds added to the real clock that the decider reads; only renewAt changes it.
     */
    private long offsetMs;
    private RetryAction transport;
    private RoutingDecider decider;

    @Before
    public void signIn() {
        app.account("fleet@x.test", "password1");
        app.signIn("fleet@x.test", "password1");
        app.seesHome();
        // newBuilder copies the component client's settings, so the interceptor applies only to
        // the client built here.
        OkHttpClient client = ((OkHttpClient) AppDriver.component().controlPlaneHttpClient.get()).newBuilder()
                .addInterceptor(chain -> {
                    okhttp3.Request request = chain.request();
                    Buffer body = new Buffer();
                    // A request with no body, such as the DELETE, is logged with an empty body
                    // part.
                    if (request.body() != null) request.body().writeTo(body);
                    sent.add(request.method() + " " + request.url().encodedPath() + " " + body.readUtf8());
                    // The exception is thrown after the request is logged, so a failed renewal
                    // still counts in renewals().
                    if (request.url().encodedPath().endsWith("/renew") && failNextRenewal.getAndSet(false)) {
                        throw new IOException("network lost");
                    }
                    return chain.proceed(request);
                }).build();
        Json json = (Json) AppDriver.component().json.get();
        transport = new RetryAction(client, json, "https://cp.service.example/");
        // The device id is fixed and the clock reads real time shifted by offsetMs.
        decider = new RoutingDecider(transport, json, () -> "device-1", () -> Instant.now().plusMillis(offsetMs));
    }

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    private FleetAdmission admit() throws InterruptedException {
        // Admits with two candidate nodes and the region US; both boolean suppliers return true.
        return (FleetAdmission) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                decider.admit(List.of("node-a", "node-b"), null, null, "US", () -> true, () -> true, c));
    }

    private void renewAt(FleetAdmission admission, long atMs) throws InterruptedException {
        offsetMs = atMs;
        // Sets the offset first and then runs renewLoop until it returns, so each call acts at
        // that simulated time.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> admission.renewLoop(c));
    }

    private List<String> renewals() {
        // Keeps only renew requests; creation and release are in sent too.
        return sent.stream().filter(s -> s.contains("/fleet/lease/renew")).toList();
    }

    @Test
    public void aLeaseIsCreatedRenewedBeforeItRunsOutAndReleased() throws InterruptedException {
        FleetAdmission admission = admit();
        assertSame(admission, decider.getCurrent());
        // The first request is the creation, and it carries both candidate ids in order.
        assertTrue(sent.get(0), sent.get(0).contains("\"candidate_ids\":[\"node-a\",\"node-b\"]"));

        // At 19 s the renewal is not due yet.
        renewAt(admission, 19_000);
        assertEquals(0, renewals().size());
        renewAt(admission, 20_000); // a 60 s lease: renewed when 40 s are left (at most 20 s from now)
        assertEquals(1, renewals().size());
        assertTrue(renewals().get(0), renewals().get(0).contains("\"revision\":1"));
        // 40 s is 20 s after the renewal at 20 s, the same margin applied to the renewed lease.
        renewAt(admission, 40_000); // the renewed lease (revision 2) is renewed in turn
        assertEquals(2, renewals().size());
        assertTrue(renewals().get(1), renewals().get(1).contains("\"revision\":2"));
        assertTrue(admission.isLeaseValid());

        // Release clears the decider's current lease and invalidates the admission, and its DELETE
        // is the last request sent.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> admission.release(c));
        assertNull(decider.getCurrent());
        assertFalse(admission.isLeaseValid());
        assertTrue(sent.get(sent.size() - 1), sent.get(sent.size() - 1).startsWith("DELETE /fleet/lease"));
        try {
            // A renewal after release must fail with FleetPlacementException whose message names
            // lease_not_found, which shows the server dropped the lease.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                    transport.renew("node-a", new FleetRenew(3, "late"), c));
            fail("a released lease was renewed");
        } catch (Exception released) {
            assertTrue(String.valueOf(released), released instanceof FleetPlacementException && released.getMessage().contains("lease_not_found"));
        }
    }

    @Test
    public void anIoFailureRetriesTheSameRenewalAndAnyOtherFailureReleases() throws InterruptedException {
        FleetAdmission admission = admit();
        // The failure is armed before the first due renewal.
        failNextRenewal.set(true);
        renewAt(admission, 20_000);
        // An IO failure does not end the lease.
        assertTrue(admission.isLeaseValid());
        // One second later the 2 s retry is not due yet, so only the failed request has been sent.
        renewAt(admission, 21_000);
        assertEquals(1, renewals().size());
        renewAt(admission, 22_000); // 2 s later, the same renewal again
        assertEquals(2, renewals().size());
        // The bodies match from the first brace on, so the retry resends the same revision instead
        // of advancing it.
        assertEquals(renewals().get(0).substring(renewals().get(0).indexOf('{')), renewals().get(1).substring(renewals().get(1).indexOf('{')));
        assertTrue(admission.isLeaseValid());

        // Taking the endpoint down makes renew fail with something other than IO, which must end
        // in release.
        app.backend.takeDown("/fleet/lease/renew");
        // 42 s is 20 s after the successful renewal at 22 s, so the next renewal is due and hits
        // the downed endpoint.
        renewAt(admission, 42_000);
        assertFalse(admission.isLeaseValid());
        assertNull(decider.getCurrent());
        assertTrue(sent.get(sent.size() - 1), sent.get(sent.size() - 1).startsWith("DELETE /fleet/lease"));
    }

    /**
     * From the tunnel client's connect (behind the plan gate): with fleet_placement/allocation_enabled off a connect
     * takes no lease; on, it admits a lease on the server's node whose material reaches the service's CONNECT (the
     * dial starts the fleet datagram path to that node), and the disconnect gives the lease back.
     */
    @Test
    public void aConnectWithAllocationOnTakesALeaseForTheServiceAndTheDisconnectReleasesIt() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        // A null prepare result means consent was already given, so connect goes ahead without a
        // dialog.
        ShadowVpnService.setPrepareResult(null);
        // Binds the tunnel service so the manager can hand the connect to it.
        TunnelHost.bind(application);
        TunnelManager manager = (TunnelManager) AppDriver.component().tunnelManagerProvider.get();
        RoutingDecider placement = (RoutingDecider) AppDriver.component().routingDecider.get();

        TunnelHost.connect(manager, TunnelHost.frankfurt());
        // With allocation off, the connect takes no lease and the native tunnel has no fleet path.
        assertNull(placement.getCurrent());
        assertFalse(NativeTunnel.isFleetActive());
        manager.stop();
        // Waits for the stopped state before the next connect.
        TunnelHost.runUntil(() -> manager.getState().getValue() == ConnectingState3.INSTANCE);

        // Turns allocation on in the fleet_placement preferences, committed so the next connect
        // reads it.
        application.getSharedPreferences("fleet_placement", 0).edit().putBoolean("allocation_enabled", true).commit();
        TunnelHost.connect(manager, TunnelHost.frankfurt());
        FleetAdmission admission = placement.getCurrent();
        assertNotNull(admission);
        // The leased node is the connected server's id, de-1, and the native fleet path targets
        // that same node.
        assertEquals("de-1", admission.getLeasedNodeId());
        assertTrue(NativeTunnel.isFleetActive());
        assertEquals("de-1", NativeTunnel.fleetServerId);

        manager.stop();
        // Stopping drops the lease locally first; the server learns of it later.
        TunnelHost.runUntil(() -> placement.getCurrent() == null && !admission.isLeaseValid());
        // The release reaches the server after the lease is dropped here: the server refuses a renewal once it has.
        TunnelHost.runUntil(() -> {
            try {
                // Polls renew on the test's own transport until the server answers
                // lease_not_found, which shows the DELETE has arrived.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> transport.renew("de-1", new FleetRenew(1, "after-stop"), c));
                return false;
            } catch (Exception released) {
                return String.valueOf(released.getMessage()).contains("lease_not_found");
            }
        });
    }
}
