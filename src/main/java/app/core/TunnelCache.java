/*
 * Two raw, empty HashMaps created per instance and exposed directly, so callers fill and read them
 * without any wrapper.
 */
package app.core;

import java.util.HashMap;

/** The encoder registry: object and value encoders by class, as {@link EncoderRegistrySnapshot} copies them. */
public final class TunnelCache {
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
}
