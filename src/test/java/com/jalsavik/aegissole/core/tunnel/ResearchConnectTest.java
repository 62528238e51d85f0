/*
 * Checks that the VPN service refuses a CONNECT that carries a research deadline. Two pending
 * slots holding fleet leases are placed on the service before the message is sent straight to its
 * messenger. The test then waits for the fleet slot to be cleared as the sign that the refusal was
 * handled. Afterwards the service must be disconnected with no engine, both slots must be empty
 * and both leases closed.
 */
package com.jalsavik.aegissole.core.tunnel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

import app.core.FleetLease;
import app.core.PendingSlot;
import app.core.TunnelState2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** This build refuses research connects: a CONNECT with a research deadline is not dialed, and the leases it holds are closed. */
@RunWith(RobolectricTestRunner.class)
public class ResearchConnectTest {
    @Test
    public void aResearchConnectIsRefusedAndItsLeasesClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TunnelVpnService service = TunnelHost.bind(app);
        FleetLease fleet = new FleetLease("de-1", 4443, new byte[139], new byte[32], new byte[32], null);
        FleetLease carrier = new FleetLease("de-1", 4443, new byte[139], new byte[32], new byte[32], null);
        service.fleetSlot = new PendingSlot("owner", 1L, 7L, fleet);
        service.carrierSlot = new PendingSlot("owner", 1L, 7L, carrier);

        Message connect = Message.obtain(null, 1);
        Bundle data = new Bundle();
        data.putString("config_json", "{\"outbounds\":[{\"tag\":\"proxy\"}]}");
        data.putString("server_name", "Frankfurt 1");
        data.putLong("request_sequence", 8L);
        // The deadline is on the elapsedRealtime clock, ten seconds ahead. Together with the
        // runtime secret, it is what marks this CONNECT as a research connect.
        data.putLong("research_deadline", SystemClock.elapsedRealtime() + 10_000L);
        data.putString("research_runtime_secret", "secret");
        connect.setData(data);
        service.messenger.send(connect);
        TunnelHost.runUntil(() -> service.fleetSlot == null);

        assertSame(TunnelState2.DISCONNECTED, service.state);
        assertNull(service.engine);
        assertNull(service.carrierSlot);
        assertTrue(fleet.isClosed() && carrier.isClosed());
    }
}
