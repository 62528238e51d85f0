/*
 * Stand-in (stubs/): JSON helper of the backend stand-in server (BackendServer). It builds and reads
 * kotlinx-serialization-json JsonElements from plain Java values; it is no part of the app.
 */
package com.jalsavik.aegissole.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/** Builds and reads JSON (kotlinx JsonElement) for the backend stand-in. */
final class Js {
    private Js() {}

    /** An object from key/value pairs, in order; values are converted by {@link #of(Object)}. */
    static JsonObject obj(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) throw new IllegalArgumentException("odd key/value list");
        Map<String, JsonElement> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], of(keysAndValues[i + 1]));
        }
        return new JsonObject(map);
    }

    /** An array of the given values. */
    static JsonArray arr(List<?> values) {
        List<JsonElement> list = new ArrayList<>();
        for (Object v : values) list.add(of(v));
        return new JsonArray(list);
    }

    /** A JsonElement for a Java value: null, String, Number, Boolean, Map, List or JsonElement. */
    @SuppressWarnings("unchecked")
    static JsonElement of(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return JsonElementKt.JsonPrimitive(s);
        if (v instanceof Number n) return JsonElementKt.JsonPrimitive(n);
        if (v instanceof Boolean b) return JsonElementKt.JsonPrimitive(b);
        if (v instanceof Map<?, ?> m) {
            Map<String, JsonElement> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : m.entrySet()) map.put(String.valueOf(e.getKey()), of(e.getValue()));
            return new JsonObject(map);
        }
        if (v instanceof List<?> l) return arr(l);
        throw new IllegalArgumentException("no JSON form for " + v.getClass());
    }

    /** Parses a request body; an empty body is an empty object. Throws on malformed JSON. */
    static JsonElement parse(String text) {
        if (text == null || text.isBlank()) return new JsonObject(Map.of());
        return Json.Default.parseToJsonElement(text);
    }

    /** A string member, or null when absent, null or not a string/number. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (!(e instanceof JsonPrimitive p) || e instanceof JsonNull) return null;
        return p.getContent();
    }

    /** A boolean member, or [fallback] when absent or not a boolean. */
    static boolean bool(JsonObject o, String key, boolean fallback) {
        JsonElement e = o.get(key);
        if (!(e instanceof JsonPrimitive p) || e instanceof JsonNull) return fallback;
        Boolean b = JsonElementKt.getBooleanOrNull(p);
        return b == null ? fallback : b;
    }

    /** An object member, or null. */
    static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e instanceof JsonObject j ? j : null;
    }

    /** An array member, or null. */
    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e instanceof JsonArray a ? a : null;
    }
}
