/*
 * Records one confirmed outbound failure: the session (possibly null), the network epoch, the
 * traffic involved (never null) and the confirmation time in milliseconds. Equality, hashing and
 * text form all cover these four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmedEgressFailure {
    public final ConnectedState session;
    public final long networkEpoch;
    public final OutboundTraffic traffic;
    public final long confirmedAtMs;

    public ConfirmedEgressFailure(ConnectedState connectedState, long networkEpoch, OutboundTraffic outboundTraffic, long confirmedAtMs) {
        // Only traffic is null-checked, because hashCode dereferences it; session may be null.
        Intrinsics.checkNotNullParameter(outboundTraffic, "traffic");
        this.session = connectedState;
        this.networkEpoch = networkEpoch;
        this.traffic = outboundTraffic;
        this.confirmedAtMs = confirmedAtMs;
    }

    /**
     * Fields are compared in declaration order, and areEqual treats two null sessions as equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfirmedEgressFailure)) {
            return false;
        }
        ConfirmedEgressFailure confirmedEgressFailure = (ConfirmedEgressFailure) obj;
        ConnectedState session = confirmedEgressFailure.session;
        if (!Intrinsics.areEqual(this.session, session)) {
            return false;
        }
        if (this.networkEpoch != confirmedEgressFailure.networkEpoch) {
            return false;
        }
        if (!Intrinsics.areEqual(this.traffic, confirmedEgressFailure.traffic)) {
            return false;
        }
        return this.confirmedAtMs == confirmedEgressFailure.confirmedAtMs;
    }

    public final int hashCode() {
        // A null session contributes 0. The remaining fields are folded in declaration order with
        // multiplier 31, so two equal records produce the same hash.
        int hashCode = (this.session == null ? 0 : this.session.hashCode()) * 31;
        long epoch = this.networkEpoch;
        int hashCode2 = (this.traffic.hashCode() + HashUtils.combineLong(hashCode, 31, epoch)) * 31;
        long confirmedAt = this.confirmedAtMs;
        return Long.hashCode(confirmedAt) + hashCode2;
    }

    /**
     * The output reads like "ConfirmedEgressFailure(session=null, networkEpoch=3, traffic=…,
     * confirmedAtMs=…)". The last helper call receives the time, the closing parenthesis and the
     * builder.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConfirmedEgressFailure(session=");
        sb.append(this.session);
        sb.append(", networkEpoch=");
        sb.append(this.networkEpoch);
        sb.append(", traffic=");
        sb.append(this.traffic);
        sb.append(", confirmedAtMs=");
        return MiscUtils.appendLongAndString(this.confirmedAtMs, ")", sb);
    }
}
