/*
 * Builds a TrafficStats of three outbound counters. parse starts with zeroed proxy, direct and
 * block entries, walks the outbounds array, and replaces an entry whenever an element's tag
 * matches. text and number read fields leniently, so a malformed element yields empty or zero
 * values instead of an error.
 */
package app.core;

import com.jalsavik.aegissole.core.engine.OutboundStats;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Reads the engine's stats JSON ({"outbounds":[{"tag","uplink","downlink"}...]}) into
 * {@link TrafficStats}: the proxy, direct and block outbounds; a missing outbound counts zero.
 */
public final class EngineStatsParser {
    public static TrafficStats parse(String json) {
        // Each default keeps its outbound's tag, so an outbound the JSON leaves out still reads
        // with the right tag and zero traffic.
        OutboundStats proxy = new OutboundStats("proxy", 0L, 0L);
        OutboundStats direct = new OutboundStats("direct", 0L, 0L);
        OutboundStats block = new OutboundStats("block", 0L, 0L);
        if (json == null || json.isEmpty()) {
            return new TrafficStats(proxy, direct, block);
        }
        // parseToJsonElement throws on invalid JSON, and getJsonObject throws when the root is not
        // an object. Neither is caught here, so such input fails the whole parse.
        JsonObject root = JsonElementKt.getJsonObject(TrafficStats.codec.parseToJsonElement(json));
        JsonElement outbounds = root.get("outbounds");
        if (outbounds instanceof JsonArray) {
            for (JsonElement element : (JsonArray) outbounds) {
                if (!(element instanceof JsonObject)) {
                    continue;
                }
                JsonObject outbound = (JsonObject) element;
                String tag = text(outbound.get("tag"));
                // Elements with any other tag are built and then dropped. When a tag appears
                // twice, the later element wins.
                OutboundStats stats = new OutboundStats(tag, number(outbound.get("uplink")), number(outbound.get("downlink")));
                if ("proxy".equals(tag)) {
                    proxy = stats;
                } else if ("direct".equals(tag)) {
                    direct = stats;
                } else if ("block".equals(tag)) {
                    block = stats;
                }
            }
        }
        return new TrafficStats(proxy, direct, block);
    }

    private static String text(JsonElement element) {
        // getContent gives a JSON string's content or the literal text of a number or boolean. A
        // missing tag or a non-primitive tag gives an empty string, which matches no outbound.
        return element instanceof JsonPrimitive ? ((JsonPrimitive) element).getContent() : "";
    }

    private static long number(JsonElement element) {
        if (!(element instanceof JsonPrimitive)) {
            return 0L;
        }
        // getLongOrNull is null for content such as "12.5" or "abc", which then counts as zero. A
        // quoted integer like "42" still parses as 42.
        Long value = JsonElementKt.getLongOrNull((JsonPrimitive) element);
        return value == null ? 0L : value;
    }
}
