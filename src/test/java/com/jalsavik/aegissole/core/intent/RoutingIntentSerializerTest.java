/*
 * Decodes and re-encodes RoutingIntent with the default Json configuration through its companion
 * serializer. It checks which keys may be left out, that a round trip preserves the object, and
 * that a missing required key raises MissingFieldException.
 */
package com.jalsavik.aegissole.core.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;

import org.junit.Test;

/** A wire data class decoded from the control plane's JSON through its hand-written serializer. */
public class RoutingIntentSerializerTest {
    private final Json json = Json.Default;

    @Test
    public void optionalKeysTakeTheirDefaults() {
        // Only key, displayKey and matchDomains are given, so requiredCapability, rankingPolicy
        // and webDirectDomains come from the class's defaults: null, latency and an empty list.
        RoutingIntent intent = (RoutingIntent) json.decodeFromString(RoutingIntent.Companion.serializer(),
                "{\"key\":\"streaming\",\"displayKey\":\"intent_streaming\",\"matchDomains\":[\"a.example\"]}");
        assertEquals("streaming", intent.key);
        assertEquals("intent_streaming", intent.displayKey);
        assertNull(intent.requiredCapability);
        assertEquals("latency", intent.rankingPolicy);
        assertEquals(Arrays.asList("a.example"), intent.matchDomains);
        assertTrue(intent.webDirectDomains.isEmpty());
        // Encoding leaves the defaults out, and decoding that text gives an equal intent.
        String text = json.encodeToString(RoutingIntent.Companion.serializer(), intent);
        // Equality after the round trip depends on the decoder restoring the omitted keys to
        // exactly the defaults the first decode produced.
        assertEquals(intent, json.decodeFromString(RoutingIntent.Companion.serializer(), text));
        assertTrue(!text.contains("rankingPolicy"));
    }

    @Test
    public void aMissingRequiredKeyFails() {
        try {
            json.decodeFromString(RoutingIntent.Companion.serializer(), "{\"key\":\"streaming\"}");
            fail("displayKey is required");
        } catch (MissingFieldException e) {
            // The check asserts containment, not equality, because the exception may also name
            // other required fields that this one-key input lacks.
            assertTrue(e.getMissingFields().contains("displayKey"));
        }
    }
}
