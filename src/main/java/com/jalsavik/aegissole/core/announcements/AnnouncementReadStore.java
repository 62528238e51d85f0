/*
 * Keeps per-account announcement state in SharedPreferences: a JSON list of read times under
 * "readstate.<scope>", and cached envelopes under keys "cache.<scope>.<generation>.<locale>".
 * loadReadRecords returns read times keyed by identity. When the current entry is absent or
 * unreadable, it first moves older per-key "announcements.read.<scope>." lists into that entry.
 * trimReadRecords clamps and caps the map, then rewrites it through saveReadRecords. Loading and
 * storing an envelope both start from collectCacheEntries, which deletes malformed or mismatched
 * keys, and then drop generations older than the newest one. Envelope load, put and remove, and
 * clearAccount synchronize on one lock; the read-record methods do not.
 */
package com.jalsavik.aegissole.core.announcements;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.LazyKt;
import app.core.AnnouncementReadStoreCompanion;
import app.core.CacheEntry;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.json.JsonKt;
import kotlin.Result.Failure;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import kotlin.Lazy;
import app.core.MiscUtils;
import kotlin.ResultKt;
import app.core.ActionDispatcher;
import app.core.TaskDispatcher2;
import app.core.EntryComparator;
import app.core.RecordFilter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlinx.serialization.KSerializer;

public final class AnnouncementReadStore {

    public static final AnnouncementReadStoreCompanion Companion = new AnnouncementReadStoreCompanion();
    public final Context context;
    /**
     * Lazy holder for the SharedPreferences. Its initializer receives this store and runs on the
     * first getPreferences call, not in the constructor.
     */
    public final Lazy preferences$delegate;
    public final Json json;
    /**
     * Monitor that keeps one collect-then-edit sequence on cache keys from interleaving with
     * another. loadReadRecords, saveReadRecords and trimReadRecords run without it.
     */
    public final Object lock;

    /**
     * Upper bound on stored read records per scope, applied only in trimReadRecords.
     */
    private static final int MAX_READ_RECORDS = 500;

    public AnnouncementReadStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.preferences$delegate = LazyKt.lazy(new TaskDispatcher2(0, this));
        ActionDispatcher configure = new ActionDispatcher(7);
        this.json = JsonKt.Json(Json.Default, configure);
        this.lock = new Object();
    }

    /**
     * Resolves the lazy delegate, creating the preferences on the first call; later calls return
     * the same instance.
     */
    public final SharedPreferences getPreferences() {
        Object value = this.preferences$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (SharedPreferences) value;
    }

    /**
     * Returns read times keyed by identity for scope, with no time later than nowEpochMs. A blank
     * scope gives an empty map without touching storage. The "readstate.<scope>" list wins
     * whenever it decodes; the legacy path runs only when that entry is missing or fails to
     * decode.
     */
    public final LinkedHashMap<String, Long> loadReadRecords(long nowEpochMs, String scope) {
        if (StringsKt.isBlank(scope)) {
            return new LinkedHashMap();
        }
        List modern = null;
        String raw = getPreferences().getString("readstate." + scope, null);
        if (raw != null) {
            Object decoded;
            try {
                this.json.getClass();
                // Any decode error, from bad JSON or a wrong shape, is caught and turned into a
                // Failure, so a corrupt entry sends control to the legacy path instead of
                // throwing.
                decoded = (List) this.json.decodeFromString(new ArrayListSerializer(AnnouncementReadStateStore$ReadRecord.Companion.serializer()), raw);
            } catch (Throwable e) {
                decoded = ResultKt.createFailure(e);
            }
            if (!(decoded instanceof Failure)) {
                modern = (List) decoded;
            }
        }
        if (modern != null) {
            LinkedHashMap result = new LinkedHashMap();
            Iterator<AnnouncementReadStateStore$ReadRecord> it = modern.iterator();
            while (it.hasNext()) {
                AnnouncementReadStateStore$ReadRecord record = it.next();
                // Times are clamped to now, and duplicates keep the later time. With now 1000,
                // records (k,500) and (k,2000) give 500 and then min(2000,1000)=1000, so k maps to
                // max(500,1000)=1000.
                long readAt = Math.min(record.readAtMs, nowEpochMs);
                String key = record.identityKey;
                Long existing = (Long) result.get(key);
                if (existing != null) {
                    readAt = Math.max(existing.longValue(), readAt);
                }
                result.put(key, readAt);
            }
            return result;
        }

        // Legacy data is spread over one key per list, all under this prefix. The trailing dot
        // keeps scope "a" from matching keys of scope "ab".
        String prefix = MiscUtils.concat3("announcements.read.", scope, ".");
        ArrayList legacyKeys = new ArrayList();
        for (String key : getPreferences().getAll().keySet()) {
            Intrinsics.checkNotNull(key);
            if (StringsKt.startsWith(key, prefix, false)) {
                legacyKeys.add(key);
            }
        }
        if (legacyKeys.isEmpty()) {
            return new LinkedHashMap();
        }
        LinkedHashMap migratedRecords = new LinkedHashMap();
        List list = CollectionsKt.toList(legacyKeys);
        ArrayList migratedKeys = new ArrayList();
        for (Object obj : list) {
            // A key whose value is missing or fails to decode is skipped and never added to
            // migratedKeys, so it stays in storage and is tried again on the next load.
            String legacyRaw = getPreferences().getString((String) obj, null);
            if (legacyRaw == null) {
                continue;
            }
            Object decoded;
            try {
                this.json.getClass();
                decoded = (List) this.json.decodeFromString(new ArrayListSerializer(AnnouncementReadStateStore$LegacyReadRecord.Companion.serializer()), legacyRaw);
            } catch (Throwable e) {
                decoded = ResultKt.createFailure(e);
            }
            if (decoded instanceof Failure) {
                decoded = null;
            }
            List legacyRecords = (List) decoded;
            if (legacyRecords == null) {
                continue;
            }
            // A legacy key is deleted only if every record in it converted. One record whose
            // revisionKey does not have eight parts keeps the whole key, though that key's
            // convertible records are still merged. An empty list counts as converted, and its key
            // is removed.
            boolean migrated = true;
            Iterator<AnnouncementReadStateStore$LegacyReadRecord> legacyIterator = legacyRecords.iterator();
            while (legacyIterator.hasNext()) {
                AnnouncementReadStateStore$LegacyReadRecord legacyRecord = legacyIterator.next();
                ClientAnnouncement.Companion companion = ClientAnnouncement.Companion;
                String legacy = legacyRecord.revisionKey;
                companion.getClass();
                Intrinsics.checkNotNullParameter(legacy, "legacy");
                // Legacy keys have eight "|"-separated parts: id at 0, severity at 2, publish time at 4
                List parts = StringsKt.split(legacy, new String[]{"|"}, false, 0);
                String normalized;
                if (parts.size() != 8) {
                    normalized = null;
                } else {
                    // Same id rule as ClientAnnouncement.normalizedId, so the built key equals
                    // that announcement's dedupeKey. For example, "ABC|a|warning|b|T|c|d|e"
                    // becomes "abc|warning|T".
                    String trimmedId = StringsKt.trim((String) parts.get(0)).toString();
                    Object normalizedId;
                    try {
                        String uuidString = UUID.fromString(trimmedId).toString();
                        Intrinsics.checkNotNullExpressionValue(uuidString, "toString(...)");
                        normalizedId = uuidString.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(normalizedId, "toLowerCase(...)");
                    } catch (Throwable e) {
                        normalizedId = ResultKt.createFailure(e);
                    }
                    if ((normalizedId instanceof Failure ? ((Failure) normalizedId).exception : null) != null) {
                        normalizedId = trimmedId.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(normalizedId, "toLowerCase(...)");
                    }
                    normalized = (String) normalizedId + "|" + parts.get(2) + "|" + parts.get(4);
                }
                if (normalized == null) {
                    migrated = false;
                } else {
                    // Same clamping and keep-later merge as the modern path, so several legacy
                    // keys naming one announcement collapse into one entry.
                    long legacyReadAt = Math.min(legacyRecord.readAtMs, nowEpochMs);
                    Long previous = (Long) migratedRecords.get(normalized);
                    if (previous != null) {
                        legacyReadAt = Math.max(previous.longValue(), legacyReadAt);
                    }
                    migratedRecords.put(normalized, legacyReadAt);
                }
            }
            if (migrated) {
                migratedKeys.add(obj);
            }
        }
        // Converted records are written to "readstate.<scope>" before the legacy keys are removed,
        // so the next load decodes the modern entry. If nothing converted, the readstate entry is
        // not written at all.
        if (!migratedRecords.isEmpty()) {
            saveReadRecords(scope, migratedRecords);
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        Iterator<String> keyIterator = migratedKeys.iterator();
        while (keyIterator.hasNext()) {
            String migratedKey = keyIterator.next();
            editor.remove(migratedKey);
        }
        editor.apply();
        return migratedRecords;
    }

    /**
     * Replaces the whole "readstate.<scope>" value with the map's entries, ordered by
     * EntryComparator(8), as a JSON list of ReadRecord(readAt, identityKey). Scope is not checked
     * here; both callers in this class return early on a blank scope.
     */
    public final void saveReadRecords(String scope, LinkedHashMap records) {
        Iterable list = CollectionsKt.sortedWith((Iterable) records.entrySet(), new EntryComparator(8));
        ArrayList data = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Map.Entry entry : (Iterable<Map.Entry>) list) {
            String key = (String) entry.getKey();
            long longValue = ((Number) entry.getValue()).longValue();
            data.add(new AnnouncementReadStateStore$ReadRecord(longValue, key));
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        String str = "readstate." + scope;
        this.json.getClass();
        KSerializer serializer = AnnouncementReadStateStore$ReadRecord.Companion.serializer();
        editor.putString(str, this.json.encodeToString(new ArrayListSerializer(serializer), data)).apply();
    }

    /**
     * Returns the envelope stored for exactly generation nowEpochMs, or null. It needs a non-blank
     * scope and a positive nowEpochMs. Under the lock it first prunes invalid keys through
     * collectCacheEntries, then finds the highest stored generation.
     */
    public final AnnouncementReadStateStore$CacheEnvelope loadCacheEnvelope(long nowEpochMs, String scope, String locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        if (!StringsKt.isBlank(scope) && nowEpochMs > 0) {
            synchronized (this.lock) {
                ArrayList entries = collectCacheEntries(scope, locale);
                Iterator cacheEntries = entries.iterator();
                Long maxTimestamp;
                if (!cacheEntries.hasNext()) {
                    maxTimestamp = null;
                } else {
                    maxTimestamp = ((CacheEntry) cacheEntries.next()).timestamp;
                    while (cacheEntries.hasNext()) {
                        Long next = ((CacheEntry) cacheEntries.next()).timestamp;
                        if (maxTimestamp.compareTo(next) < 0) {
                            maxTimestamp = next;
                        }
                    }
                }
                // No stored generation is above the requested one, so older generations are
                // deleted and the one equal to nowEpochMs, if any, is returned. With stored 5 and
                // 7, a request for 7 removes key 5 and returns the envelope for 7. A request for 8
                // removes both and returns null.
                if (maxTimestamp == null || maxTimestamp.longValue() <= nowEpochMs) {
                    ArrayList staleEntries = new ArrayList();
                    for (Object element : entries) {
                        if (((CacheEntry) element).timestamp < nowEpochMs) {
                            staleEntries.add(element);
                        }
                    }
                    removeEntries(staleEntries);

                    // Searches the full list, including entries just removed. Only an entry equal
                    // to nowEpochMs can match, and such an entry is never stale, so the result is
                    // unaffected.
                    Iterator<CacheEntry> it = entries.iterator();
                    Object value = null;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object element = it.next();
                        if (((CacheEntry) element).timestamp == nowEpochMs) {
                            value = element;
                            break;
                        }
                    }
                    CacheEntry currentEntry = (CacheEntry) value;
                    if (currentEntry != null) {
                        return currentEntry.envelope;
                    }
                    return null;
                } else {
                    // A newer generation exists, so the request is outdated: everything below the
                    // newest is deleted and null is returned. With stored 5 and 7, a request for 6
                    // removes key 5, keeps 7 and returns null.
                    ArrayList excess = new ArrayList();
                    for (Object element : entries) {
                        if (((CacheEntry) element).timestamp < maxTimestamp.longValue()) {
                            excess.add(element);
                        }
                    }
                    removeEntries(excess);
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Stores envelope as generation nowEpochMs only if its ownerId equals scope, its
     * ownerGeneration equals nowEpochMs and its locale equals locale. Any mismatch, a blank scope
     * or a non-positive nowEpochMs returns silently. These are the same checks collectCacheEntries
     * applies when it reads the key back.
     */
    public final void putCacheEnvelope(String scope, long nowEpochMs, String locale, AnnouncementReadStateStore$CacheEnvelope envelope) {
        if (!StringsKt.isBlank(scope) && nowEpochMs > 0) {
            if (!Intrinsics.areEqual(envelope.ownerId, scope)) {
                return;
            }
            if (envelope.ownerGeneration == nowEpochMs) {
                if (!Intrinsics.areEqual(envelope.locale, locale)) {
                    return;
                }
                synchronized (this.lock) {
                    ArrayList entries = collectCacheEntries(scope, locale);
                    Iterator cacheEntries = entries.iterator();
                    Long maxTimestamp;
                    if (!cacheEntries.hasNext()) {
                        maxTimestamp = null;
                    } else {
                        maxTimestamp = ((CacheEntry) cacheEntries.next()).timestamp;
                        while (cacheEntries.hasNext()) {
                            Long next = ((CacheEntry) cacheEntries.next()).timestamp;
                            if (maxTimestamp.compareTo(next) < 0) {
                                maxTimestamp = next;
                            }
                        }
                    }
                    // Writes only if no stored generation is newer. The new key and the removal of
                    // older generations share one editor and one apply(), so they land together.
                    // Example: with 3 stored, a put for 4 writes key 4 and removes key 3.
                    if (maxTimestamp == null || maxTimestamp.longValue() <= nowEpochMs) {
                        SharedPreferences.Editor editor = getPreferences().edit();
                        String str = "cache." + scope + "." + nowEpochMs + "." + locale;
                        this.json.getClass();
                        SharedPreferences.Editor putString = editor.putString(str, this.json.encodeToString(AnnouncementReadStateStore$CacheEnvelope.Companion.serializer(), envelope));
                        ArrayList staleEntries = new ArrayList();
                        for (Object element : entries) {
                            if (((CacheEntry) element).timestamp < nowEpochMs) {
                                staleEntries.add(element);
                            }
                        }
                        Iterator<CacheEntry> it = staleEntries.iterator();
                        while (it.hasNext()) {
                            Object element = it.next();
                            String key = ((CacheEntry) element).key;
                            putString.remove(key);
                        }
                        putString.apply();
                    } else {
                        // A newer generation is already stored, so this envelope is dropped. With
                        // 9 stored, a put for 8 writes nothing and removes the entries below 9.
                        ArrayList excess = new ArrayList();
                        for (Object element : entries) {
                            if (((CacheEntry) element).timestamp < maxTimestamp.longValue()) {
                                excess.add(element);
                            }
                        }
                        removeEntries(excess);
                    }
                }
            }
        }
    }

    /**
     * Deletes only this generation's key for this locale; other generations and locales stay.
     */
    public final void removeCacheEnvelope(long nowEpochMs, String scope, String locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        if (!StringsKt.isBlank(scope) && nowEpochMs > 0) {
            synchronized (this.lock) {
                getPreferences().edit().remove("cache." + scope + "." + nowEpochMs + "." + locale).apply();
            }
        }
    }

    /**
     * Deletes the given entries' keys through one editor; an empty list creates no edit.
     */
    public final void removeEntries(ArrayList entries) {
        if (entries.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        Iterator<CacheEntry> it = entries.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            String key = ((CacheEntry) next).key;
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Clamps every read time to nowEpochMs, caps the map at MAX_READ_RECORDS and writes the result
     * back, leaving the input map unmodified. A blank scope returns records as given, without
     * clamping or saving. Otherwise the result is saved even when no trim was needed.
     */
    public final Map trimReadRecords(String scope, Map records, Set retainIds, long nowEpochMs) {
        Intrinsics.checkNotNullParameter(records, "records");
        if (StringsKt.isBlank(scope)) {
            return records;
        }
        LinkedHashMap visibleRecords = new LinkedHashMap(MapsKt.mapCapacity(records.size()));
        for (Map.Entry entry : (Set<Map.Entry>) records.entrySet()) {
            long stored = Math.min(((Number) entry.getValue()).longValue(), nowEpochMs);
            visibleRecords.put(entry.getKey(), Long.valueOf(stored));
        }
        LinkedHashMap result = visibleRecords;
        // Over the cap, entries are sorted by a comparator built from retainIds, and the first 500
        // in that order are kept. With 620 records, 120 are dropped, and the result keeps the
        // sorted order.
        if (visibleRecords.size() > MAX_READ_RECORDS) {
            Iterable iterable = (Iterable) visibleRecords.entrySet();
            RecordFilter filter = new RecordFilter(4, retainIds);
            RecordFilter compareBy = new RecordFilter(6, filter);
            Iterable entries = CollectionsKt.sortedWith(iterable, new RecordFilter(5, compareBy));
            Iterable kept = CollectionsKt.take(entries, 500);
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(kept, 10));
            if (capacity < 16) {
                capacity = 16;
            }
            LinkedHashMap trimmed = new LinkedHashMap(capacity);
            for (Object element : kept) {
                Map.Entry it = (Map.Entry) element;
                trimmed.put(it.getKey(), it.getValue());
            }
            result = trimmed;
        }
        saveReadRecords(scope, result);
        return result;
    }

    /**
     * Forgets everything kept for the account scope: its read times (the "readstate.<scope>" entry
     * and legacy "announcements.read.<scope>." keys) and its cached envelopes ("cache.<scope>.").
     */
    public final void clearAccount(String scope) {
        if (StringsKt.isBlank(scope)) {
            return;
        }
        // Holding the lock keeps a concurrent putCacheEnvelope from writing a cache key for this
        // scope between the scan and the apply.
        synchronized (this.lock) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.remove("readstate." + scope);
            // Scans a snapshot from getAll. Removals are staged on the editor and applied
            // together, so the iteration is not disturbed; the trailing dots keep other scopes
            // that share a leading part untouched.
            for (String key : getPreferences().getAll().keySet()) {
                if (key.startsWith("announcements.read." + scope + ".") || key.startsWith("cache." + scope + ".")) {
                    editor.remove(key);
                }
            }
            editor.apply();
        }
    }

    /**
     * Lists the valid cache entries for scope and locale and deletes every other key in that
     * scope/locale range. That covers the bare "cache.<scope>.<locale>" key, keys whose middle
     * part is not a positive long, unreadable or undecodable values, and envelopes that disagree
     * with their key. Keys outside the prefix and suffix are left alone. loadCacheEnvelope and
     * putCacheEnvelope call it inside the lock.
     */
    public final ArrayList collectCacheEntries(String scope, String locale) {
        String exactKey = "cache." + scope + "." + locale;
        String prefix = MiscUtils.concat3("cache.", scope, ".");
        String suffix = MiscUtils.concatStrings(".", locale);
        ArrayList keysToRemove = new ArrayList();
        ArrayList validEntries = new ArrayList();
        for (String key : getPreferences().getAll().keySet()) {
            if (Intrinsics.areEqual(key, exactKey)) {
                keysToRemove.add(key);
                continue;
            }
            Intrinsics.checkNotNull(key);
            if (StringsKt.startsWith(key, prefix, false) && StringsKt.endsWith(key, suffix, false)) {
                String timestampPrefix = MiscUtils.concat3("cache.", scope, ".");
                String timestampSuffix = MiscUtils.concatStrings(".", locale);
                Long timestamp;
                if (StringsKt.startsWith(key, timestampPrefix, false) && StringsKt.endsWith(key, timestampSuffix, false)) {
                    // The text between prefix and suffix must parse as a long. With scope "u1" and
                    // locale "en", "cache.u1.42.en" yields 42, while "cache.u1.x.en" yields null
                    // and the key is removed.
                    timestamp = StringsKt.toLongOrNull(StringsKt.removeSuffix(StringsKt.removePrefix(key, timestampPrefix), timestampSuffix));
                } else {
                    timestamp = null;
                }
                // Zero or negative generations are removed, matching the positive nowEpochMs the
                // callers require.
                if (timestamp != null && timestamp > 0L) {
                    Object stored;
                    try {
                        // getString throws ClassCastException when the stored value is not a
                        // string; the catch turns that into a removal.
                        stored = getPreferences().getString(key, null);
                    } catch (Throwable e) {
                        stored = ResultKt.createFailure(e);
                    }
                    if (stored instanceof Failure) {
                        stored = null;
                    }
                    String raw = (String) stored;
                    AnnouncementReadStateStore$CacheEnvelope envelope;
                    if (raw != null) {
                        Object decoded;
                        try {
                            this.json.getClass();
                            decoded = (AnnouncementReadStateStore$CacheEnvelope) this.json.decodeFromString(AnnouncementReadStateStore$CacheEnvelope.Companion.serializer(), raw);
                        } catch (Throwable e) {
                            decoded = ResultKt.createFailure(e);
                        }
                        envelope = (AnnouncementReadStateStore$CacheEnvelope) (decoded instanceof Failure ? null : decoded);
                    } else {
                        envelope = null;
                    }
                    if (envelope != null) {
                        long keyTimestamp = timestamp;
                        // The envelope must agree with its own key. For example, key 42 holding
                        // ownerGeneration 41 is removed.
                        if (Intrinsics.areEqual(envelope.ownerId, scope) && envelope.ownerGeneration == keyTimestamp && Intrinsics.areEqual(envelope.locale, locale)) {
                            validEntries.add(new CacheEntry(key, timestamp.longValue(), envelope));
                            continue;
                        }
                    }
                    keysToRemove.add(key);
                    continue;
                }
                keysToRemove.add(key);
            }
        }
        // Deletions go through apply(), so they reach storage asynchronously; the returned list
        // already leaves them out.
        if (!keysToRemove.isEmpty()) {
            SharedPreferences.Editor editor = getPreferences().edit();
            Iterator<String> it = keysToRemove.iterator();
            while (it.hasNext()) {
                String key = it.next();
                editor.remove(key);
            }
            editor.apply();
        }
        return validEntries;
    }
}
