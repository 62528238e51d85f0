/*
 * A value object keyed by server id, path role and sequence number. Equality and hashing cover all
 * three fields, so two snapshots are interchangeable exactly when every field matches.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class PathQualitySnapshot {
    public final String serverId;
    public final PathRole role;
    public final long sequence;

    /**
     * These checks reject a null serverId or role, which lets hashCode call their hashCode without
     * testing for null.
     */
    public PathQualitySnapshot(String serverId, PathRole role, long sequence) {
        Intrinsics.checkNotNullParameter(serverId, "serverId");
        Intrinsics.checkNotNullParameter(role, "role");
        this.serverId = serverId;
        this.role = role;
        this.sequence = sequence;
    }

    @Override
    public final boolean equals(Object other) {
        PathQualitySnapshot otherInstance;

        if (this == other) {
            return true;
        }

        if (!(other instanceof PathQualitySnapshot)) {
            return false;
        }

        otherInstance = (PathQualitySnapshot) other;

        if (!Intrinsics.areEqual(this.serverId, otherInstance.serverId)) {
            return false;
        }

        if (this.role != otherInstance.role) {
            return false;
        }

        return this.sequence == otherInstance.sequence;
    }

    @Override
    public final int hashCode() {
        // Computed as (serverId hash × 31 + role hash) × 31 + sequence hash, so snapshots that are
        // equal give the same hash, as equals requires.
        return Long.hashCode(this.sequence) + ((this.role.hashCode() + (this.serverId.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The text this builds starts with "PathQualitySessionSnapshot(", which is what shows up
        // in logs.
        StringBuilder builder = new StringBuilder("PathQualitySessionSnapshot(serverId=")
                .append(this.serverId)
                .append(", role=")
                .append(this.role)
                .append(", sequence=");
        return MiscUtils.appendLongAndString(this.sequence, ")", builder);
    }
}
