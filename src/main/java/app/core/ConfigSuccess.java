/*
 * A DialResult2 variant that holds an optional server config, a required dial identity and
 * optional datagram material, and compares by value across all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.server.ServerConfig;

public final class ConfigSuccess implements DialResult2 {
    public final ServerConfig config;
    public final DialTarget identity;
    public final DialAnswer datagramMaterial;

    public ConfigSuccess(ServerConfig config, DialTarget identity, DialAnswer datagramMaterial) {
        // Only identity is checked for null; config and datagramMaterial may be null, and equals,
        // hashCode and toString all accept that.
        Intrinsics.checkNotNullParameter(identity, "identity");
        this.config = config;
        this.identity = identity;
        this.datagramMaterial = datagramMaterial;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConfigSuccess)) return false;
        ConfigSuccess that = (ConfigSuccess) other;
        if (!Intrinsics.areEqual(this.config, that.config)) return false;
        if (!Intrinsics.areEqual(this.identity, that.identity)) return false;
        if (!Intrinsics.areEqual(this.datagramMaterial, that.datagramMaterial)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A null field hashes as 0, and each step multiplies the running result by 31. For
        // example, config null, identity hash 5 and material null give (31 * 0 + 5) * 31 + 0 =
        // 155.
        int result = this.config == null ? 0 : this.config.hashCode();
        result = 31 * result + this.identity.hashCode();
        DialAnswer material = this.datagramMaterial;
        return 31 * result + (material == null ? 0 : material.hashCode());
    }

    @Override
    public final String toString() {
        // A null field prints as "null" through string concatenation.
        return "Success(config=" + this.config + ", identity=" + this.identity + ", datagramMaterial=" +
                this.datagramMaterial + ")";
    }
}
