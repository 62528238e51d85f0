/*
 * Signs in, then pushes a Message with what 19 and a direct-offer Bundle into the tunnel manager's
 * residential telemetry channel. It waits for the backend to hold one residential_direct_offer
 * report and compares that report's fields with the Bundle's values.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Message;

import app.core.DeviceIdentity;
import app.core.TunnelManager;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The residential session's direct IPv6 offer, signed in: the service's MSG 19 reaches the tunnel
 * client, which sends it to the control plane as DirectOfferRequest with this device's id.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectOfferTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    private static String field(JsonObject offer, String key) {
        return JsonElementKt.getJsonPrimitive(offer.get(key)).getContent();
    }

    @Test
    public void theServicesDirectOfferIsSentToTheControlPlane() throws Exception {
        app.account("o@x.test", "password1");
        app.signIn("o@x.test", "password1");
        app.sees(R.string.settings_routing_smart);
        // Read after Home is shown, so the component has already been built and the account is
        // signed in.
        TunnelManager manager = (TunnelManager) AppDriver.component().tunnelManagerProvider.get();

        Bundle data = new Bundle();
        data.putString("direct_offer_short_id", "0a1b2c3d4e5f6071");
        data.putString("direct_offer_addr", "2001:db8:4:5::7");
        data.putInt("direct_offer_port", 42000);
        data.putString("direct_offer_nonce_hex", "00112233445566778899aabbccddeeff");
        // Obtained with no target Handler; the message is only passed to the channel and never
        // dispatched.
        Message offer = Message.obtain(null, 19);
        offer.setData(data);
        // send does not wait for the upload, so the backend is polled below.
        manager.emitResidentialTelemetry.send(offer);

        app.until(() -> app.backend.reports("residential_direct_offer").size() == 1);
        JsonObject sent = JsonElementKt.getJsonObject(app.backend.reports("residential_direct_offer").get(0).get("report"));
        assertEquals("0a1b2c3d4e5f6071", field(sent, "short_id"));
        assertEquals("2001:db8:4:5::7", field(sent, "addr"));
        // The port was put as an int; getContent returns the primitive's text, so it is compared
        // with the string 42000.
        assertEquals("42000", field(sent, "port"));
        assertEquals("00112233445566778899aabbccddeeff", field(sent, "nonce"));
        // The device id is not in the Bundle, so this checks that the client adds it from
        // DeviceIdentity.
        assertEquals(((DeviceIdentity) AppDriver.component().deviceIdentity.get()).deviceId(), field(sent, "device_id"));
    }
}
