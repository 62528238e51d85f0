/*
 * Holds five optional values, two integers and three strings, as an immutable value object whose
 * equality, hash and text form all cover the same five fields in the same order. The constructor
 * takes a bit mask alongside the values, and any field whose bit is set is stored as null whatever
 * value was passed, so callers can pass placeholders for the fields they want empty.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AnomalyFields {
    public final Integer ms;
    public final Integer kbps;
    public final String reason;
    public final String node;
    public final String cc;

    // Bits of defaultMask mark the arguments that fall back to null.
    public AnomalyFields(Integer ms, Integer kbps, String reason, String node, String cc, int defaultMask) {
        // The parameters are overwritten before the fields are assigned, so a set bit always wins
        // over the passed value; for example a mask of 5 (bits 1 and 4) stores null for ms and
        // reason and keeps kbps, node and cc.
        ms = (defaultMask & 1) != 0 ? null : ms;
        kbps = (defaultMask & 2) != 0 ? null : kbps;
        reason = (defaultMask & 4) != 0 ? null : reason;
        node = (defaultMask & 8) != 0 ? null : node;
        cc = (defaultMask & 16) != 0 ? null : cc;
        this.ms = ms;
        this.kbps = kbps;
        this.reason = reason;
        this.node = node;
        this.cc = cc;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnomalyFields)) {
            return false;
        }
        AnomalyFields anomalyFields = (AnomalyFields) other;
        // Intrinsics.areEqual treats two nulls as equal, so two instances built with the same mask
        // and values compare equal.
        return Intrinsics.areEqual(this.ms, anomalyFields.ms) && Intrinsics.areEqual(this.kbps, anomalyFields.kbps) && Intrinsics.areEqual(this.reason, anomalyFields.reason) && Intrinsics.areEqual(this.node, anomalyFields.node) && Intrinsics.areEqual(this.cc, anomalyFields.cc);
    }

    public final int hashCode() {
        Integer num = this.ms;
        // Each field is folded into a running value multiplied by 31, with null contributing 0, so
        // an instance with all fields null hashes to 0.
        int iHashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.kbps;
        int iHashCode2 = (iHashCode + (num2 == null ? 0 : num2.hashCode())) * 31;
        String str = this.reason;
        int iHashCode3 = (iHashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.node;
        int iHashCode4 = (iHashCode3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.cc;
        return iHashCode4 + (str3 != null ? str3.hashCode() : 0);
    }

    public final String toString() {
        return "WireExtras(ms=" + this.ms + ", kbps=" + this.kbps + ", reason=" + this.reason + ", node=" + this.node + ", cc=" + this.cc + ")";
    }
}
