/*
 * Immutable record that pairs a stored preferences key with the timestamp parsed from it and the
 * decoded envelope. Code that holds an entry never has to parse the key again.
 */
package app.core;

import com.jalsavik.aegissole.core.announcements.AnnouncementReadStateStore$CacheEnvelope;

/**
 * One stored announcement cache envelope as AnnouncementReadStore found it: its preferences key
 * ("cache.<scope>.<timestamp>.<locale>"), the timestamp read from that key, and the decoded envelope.
 */
public final class CacheEntry {
    public final String key;
    public final long timestamp;
    public final AnnouncementReadStateStore$CacheEnvelope envelope;

    public CacheEntry(String key, long timestamp, AnnouncementReadStateStore$CacheEnvelope envelope) {
        this.key = key;
        this.timestamp = timestamp;
        this.envelope = envelope;
    }
}
