/*
 * Copies TunnelCache's two encoder maps into new HashMaps, so later additions to the cache's maps
 * do not change this snapshot.
 */
package app.core;

import java.util.HashMap;

public final class EncoderRegistrySnapshot {
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;

    public EncoderRegistrySnapshot(final TunnelCache tunnelCache) {
        this.objectEncoders = new HashMap<>((HashMap) tunnelCache.objectEncoders);
        this.valueEncoders = new HashMap<>((HashMap) tunnelCache.valueEncoders);
    }
}
