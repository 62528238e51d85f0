package app.core;

import kotlin.jvm.functions.Function2;

/**
 * Compose restart lambda that re-invokes showWhenMatching with the captured arguments when this
 * group is recomposed.
 */
public final class ConfigAction implements Function2 {
    public final boolean enabled;
    public final String address;
    public final Long port;
    public final String user;
    public final Long expiry;
    public final SpringConfig config;
    public final int flags;

    public ConfigAction(boolean enabled, String address, Long port, String user, Long expiry, SpringConfig config, int flags) {
        this.flags = flags;
        this.enabled = enabled;
        this.address = address;
        this.port = port;
        this.user = user;
        this.expiry = expiry;
        this.config = config;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope3 p0 = (CoroutineScope3) obj;
        ((Integer) obj2).intValue();
        // Setting bit 0 of the flags before updateChangedFlags marks this call as forced, so the
        // recomposition is not skipped.
        HomeComposablesKt.showWhenMatching(enabled, address, port, user, expiry, config, p0, IntUtils.updateChangedFlags(flags | 1));
        return UnitMarker.INSTANCE;
    }
}
