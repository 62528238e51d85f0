/*
 * Immutable sample of upload and download byte counts for proxied, direct and blocked traffic,
 * with an optional sample time. The no-argument constructor gives an all-zero sample without a
 * time. Equality, hashing and text cover all seven fields, so two samples with the same counts but
 * different times are not equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Outbound byte counters per egress kind. */
public final class OutboundTraffic {
    public final long proxyUp;
    public final long proxyDown;
    public final long directUp;
    public final long directDown;
    public final long blockUp;
    public final long blockDown;
    /** Time of the sample in milliseconds; may be null. */
    public final Long sampledAtMs;

    public OutboundTraffic(long proxyUp,
                            long proxyDown,
                            long directUp,
                            long directDown,
                            long blockUp,
                            long blockDown,
                            Long sampledAtMs) {
        this.proxyUp = proxyUp;
        this.proxyDown = proxyDown;
        this.directUp = directUp;
        this.directDown = directDown;
        this.blockUp = blockUp;
        this.blockDown = blockDown;
        this.sampledAtMs = sampledAtMs;
    }

    public OutboundTraffic() {
        this(0L, 0L, 0L, 0L, 0L, 0L, null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OutboundTraffic)) return false;
        OutboundTraffic that = (OutboundTraffic) other;
        if (this.proxyUp != that.proxyUp) return false;
        if (proxyDown != that.proxyDown) return false;
        if (directUp != that.directUp) return false;
        if (directDown != that.directDown) return false;
        if (blockUp != that.blockUp) return false;
        if (blockDown != that.blockDown) return false;
        // areEqual treats two null times as equal, and a null time against a set one as different.
        if (!Intrinsics.areEqual(sampledAtMs, that.sampledAtMs)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The counters are folded in order, starting from proxyUp's hash times 31. The time's
        // hash, 0 when null, is added last without a further multiply.
        int p0 = HashUtils.combineLong(HashUtils.combineLong(HashUtils.combineLong(HashUtils.combineLong(HashUtils.combineLong(
                Long.hashCode(proxyUp) * 31, 31, proxyDown), 31, directUp), 31, directDown), 31, blockUp),
                31, blockDown);
        int p1 = sampledAtMs == null ? 0 : sampledAtMs.hashCode();
        return p0 + p1;
    }

    @Override
    public final String toString() {
        return "OutboundTraffic(proxyUp=" + proxyUp + ", proxyDown=" + proxyDown
            + ", directUp=" + directUp + ", directDown=" + directDown
            + ", blockUp=" + blockUp + ", blockDown=" + blockDown
            + ", sampledAtMs=" + sampledAtMs + ")";
    }
}
