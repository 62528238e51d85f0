/*
 * Value holder for three OutboundStats entries named proxy, direct and block. The no-argument
 * constructor fills each with a zeroed entry carrying its own label. The static codec is a kotlinx
 * Json instance that copies Json.Default's configuration and then applies the MappingFunction2
 * builder.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.engine.OutboundStats;

public final class TrafficStats {
    public static final EngineStatsParser Companion = new EngineStatsParser();
    public static final kotlinx.serialization.json.Json codec;
    public final OutboundStats proxy;
    public final OutboundStats direct;
    public final OutboundStats block;

    static {
        MappingFunction2 initializer;
        initializer = new MappingFunction2(12);
        // Json(from, builder) starts from Json.Default's settings and lets the builder change
        // them. The result is created once, when the class loads.
        codec = kotlinx.serialization.json.JsonKt.Json(kotlinx.serialization.json.Json.Default, initializer);
    }

    public TrafficStats(OutboundStats outboundStats, OutboundStats outboundStats2, OutboundStats outboundStats3) {
        this.proxy = outboundStats;
        this.direct = outboundStats2;
        this.block = outboundStats3;
    }

    public TrafficStats() {
        // Each default entry starts at 0 and 0 under the label of its slot.
        this(new OutboundStats("proxy", 0L, 0L), new OutboundStats("direct", 0L, 0L), new OutboundStats("block", 0L, 0L));
    }

    @Override // java.lang.Object
    public final boolean equals(Object thatObject) {
        if (this == thatObject) {
            return true;
        }
        if (!(thatObject instanceof TrafficStats)) {
            return false;
        }
        TrafficStats trafficStats = (TrafficStats) thatObject;
        // Intrinsics.areEqual tolerates null fields here and compares the three entries in the
        // same order they are declared.
        return Intrinsics.areEqual(this.proxy, trafficStats.proxy) && Intrinsics.areEqual(this.direct, trafficStats.direct) && Intrinsics.areEqual(this.block, trafficStats.block);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Calls hashCode on each entry directly, so it expects all three to be non-null. Combines
        // them as ((proxy * 31) + direct) * 31 + block.
        return this.block.hashCode() + ((this.direct.hashCode() + (this.proxy.hashCode() * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TrafficStats(proxy=" + this.proxy + ", direct=" + this.direct + ", block=" + this.block + ")";
    }
}
