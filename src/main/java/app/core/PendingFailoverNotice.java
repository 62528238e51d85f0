/*
 * Immutable pair of server id and server name for a pending failover notice, compared and hashed
 * by both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PendingFailoverNotice {
    public final String serverId;
    public final String serverName;

    public PendingFailoverNotice(String serverId, String serverName) {
        // Both values are required; a null argument fails here, before any field is set.
        Intrinsics.checkNotNullParameter(serverId, "serverId");
        Intrinsics.checkNotNullParameter(serverName, "serverName");
        this.serverId = serverId;
        this.serverName = serverName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingFailoverNotice)) {
            return false;
        }
        PendingFailoverNotice otherNotice = (PendingFailoverNotice) other;
        return Intrinsics.areEqual(this.serverId, otherNotice.serverId)
                && Intrinsics.areEqual(this.serverName, otherNotice.serverName);
    }

    @Override
    public final int hashCode() {
        // serverId weighted by 31 plus serverName, so swapping the two values usually changes the
        // hash.
        return serverName.hashCode() + (serverId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Renders as PendingFailoverNotice(serverId=..., serverName=...).
        return MiscUtils.appendTwoStrings(
                new StringBuilder("PendingFailoverNotice(serverId=").append(serverId).append(", serverName="),
                serverName,
                ")");
    }
}
