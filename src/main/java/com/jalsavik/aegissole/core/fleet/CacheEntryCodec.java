/*
 * Turns cache entries into JSON text and back, carrying every byte array as URL-safe Base64 inside
 * a StoredCacheEntry. decodeEntry parses the JSON with the shared json instance, then decodes the
 * Base64 fields into a CacheEntry; a failure in either step yields null instead of an exception.
 * encodeEntry does the reverse mapping, writing Base64 without padding, and leaves the two
 * optional extra fields null when the entry has none.
 */
package com.jalsavik.aegissole.core.fleet;

import kotlinx.serialization.json.Json;
import app.core.CacheEntry;
import kotlinx.serialization.json.JsonKt;
import kotlin.Result.Failure;
import app.core.MultiLambda;
import kotlin.ResultKt;

import java.util.Base64;

/**
 * Converts cache entries to and from a JSON string whose byte fields are stored as
 * unpadded Base64url text.
 */
public abstract class CacheEntryCodec {

    /**
     * Shared by decodeEntry and encodeEntry, so text produced by one is read back with the same
     * Json settings.
     */
    public static final Json json = JsonKt.Json(Json.Default, new MultiLambda(13));

    public static CacheEntry decodeEntry(String blob) {
        Object parsed;
        try {
            parsed = CacheEntryCodec.json.decodeFromString(StoredCacheEntry.Companion.serializer(), blob);
        } catch (Throwable error) {
            parsed = ResultKt.createFailure(error);
        }
        // The catch above stores a parse error as a Result failure; mapping it to null lets the
        // check below return null for unparseable JSON.
        Object success = parsed instanceof Failure ? null : parsed;
        StoredCacheEntry stored = (StoredCacheEntry) success;

        if (stored == null) {
            return null;
        }

        Base64.Decoder decoder = Base64.getUrlDecoder();

        Object decoded;
        try {
            decoded = new CacheEntry(
                    stored.version,
                    decoder.decode(stored.payload),
                    decoder.decode(stored.checksum),
                    stored.count,
                    stored.weight,
                    decoder.decode(stored.signature),
                    stored.label,
                    stored.limit,
                    stored.extraPayload != null ? decoder.decode(stored.extraPayload) : null,
                    stored.extraSignature != null ? decoder.decode(stored.extraSignature) : null
            );
        } catch (Throwable error) {
            decoded = ResultKt.createFailure(error);
        }
        // Malformed Base64 yields null instead of an exception
        return (CacheEntry) (decoded instanceof Failure ? null : decoded);
    }

    public static String encodeEntry(CacheEntry entry) {
        // Padding is dropped on output; Java's URL decoder used by decodeEntry accepts unpadded
        // text, so encoded entries decode back to the same bytes.
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        StoredCacheEntry stored = new StoredCacheEntry(
                entry.version,
                encoder.encodeToString(entry.payload),
                encoder.encodeToString(entry.checksum),
                entry.count,
                entry.weight,
                encoder.encodeToString(entry.signature),
                entry.label,
                entry.limit,
                entry.extraPayload != null ? encoder.encodeToString(entry.extraPayload) : null,
                entry.extraSignature != null ? encoder.encodeToString(entry.extraSignature) : null
        );

        Json authScope = CacheEntryCodec.json;
        return authScope.encodeToString(StoredCacheEntry.Companion.serializer(), stored);
    }
}
