/*
 * An immutable snapshot of the running session; every field is final and set once in the
 * constructor, so a restore reads exactly what was written.
 */
package app.core;

import com.jalsavik.aegissole.core.server.ServerConfig;

/**
 * The last session as the service keeps it for a START_STICKY restore: its config, server name,
 * profile, the build that wrote it, and whether it may be restored at all (placement and
 * residential sessions are not).
 */
public final class PersistedSession {
    /**
     * configId and server are plain strings, while the carrier side below keeps a full
     * ServerConfig.
     */
    public final String configId;
    public final String server;
    public final SessionProfile profile;
    public final int buildNumber;
    /**
     * Either flag alone is enough to keep the snapshot from being restored.
     */
    public final boolean placementBound;
    public final boolean residential;
    /**
     * The carrier pair mirrors configId and server for the carrier endpoint, but holds the whole
     * ServerConfig rather than only a name.
     */
    public final String carrierConfigId;
    public final ServerConfig carrierServer;

    public PersistedSession(String configId, String server, SessionProfile profile, int buildNumber, boolean placementBound,
                            boolean residential, String carrierConfigId, ServerConfig carrierServer) {
        this.configId = configId;
        this.server = server;
        this.profile = profile;
        this.buildNumber = buildNumber;
        this.placementBound = placementBound;
        this.residential = residential;
        this.carrierConfigId = carrierConfigId;
        this.carrierServer = carrierServer;
    }
}
