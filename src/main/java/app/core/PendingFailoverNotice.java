package app.core;

/**
 * Value holder. Both fields are checked non-null in the constructor, so hashCode can call them
 * directly.
 */
public final class PendingFailoverNotice {
    public final String serverId;
    public final String serverName;

    public PendingFailoverNotice(String serverId, String serverName) {
        KotlinSupport.checkNotNullParameter(serverId, "serverId");
        KotlinSupport.checkNotNullParameter(serverName, "serverName");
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
        return KotlinSupport.areEqual(this.serverId, otherNotice.serverId)
                && KotlinSupport.areEqual(this.serverName, otherNotice.serverName);
    }

    @Override
    public final int hashCode() {
        // Equals 31 * serverId hash + serverName hash, using the same fields as equals.
        return serverName.hashCode() + (serverId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return MiscUtils.appendTwoStrings(
                new StringBuilder("PendingFailoverNotice(serverId=").append(serverId).append(", serverName="),
                serverName,
                ")");
    }
}
