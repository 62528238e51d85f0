/*
 * Immutable snapshot of what the dashboard shows: tunnel and traffic status, server names,
 * entitlement, banner, routing mode, health, and the auto-pick versus manual server choice. Value
 * semantics come from hand-written equals, hashCode and toString that walk all twenty-three fields
 * in declaration order. Two snapshots with the same contents therefore compare equal and hash
 * alike. The constructor null-checks only tunnelState, trafficStats, serverName, routingMode and
 * health; the other reference fields are not checked.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.server.ServerConfig;

/**
 * Adding or reordering a field means updating the constructor, equals, hashCode and toString
 * together; otherwise equal snapshots could hash differently or print stale text.
 */
public final class DashboardUiState {
    public final ConnectionState tunnelState;
    public final TrafficStats trafficStats;
    public final String serverName;
    public final boolean isEntitled;
    /**
     * Optional; a null banner adds 0 to the hash, and two null banners compare equal.
     */
    public final Banner banner;
    /**
     * Unlike the other reference fields, equals compares this one by identity.
     */
    public final ResultItem routingMode;
    public final String tierLabel;
    public final HealthStatus health;
    public final String activeChipKey;
    public final boolean isManualOverride;
    public final String autoPickName;
    /**
     * Boxed so the latency can be absent; null adds 0 to the hash and is compared through
     * areEqual.
     */
    public final Integer autoPickLatencyMs;
    public final boolean noCandidate;
    public final String egressRegion;
    /**
     * Nullable ServerConfig, compared with areEqual and hashed as 0 when null; connectedServer
     * below is handled the same way.
     */
    public final ServerConfig effectivePickServer;
    public final String effectivePickLabel;
    public final ServerConfig connectedServer;
    public final String connectedServerLabel;
    public final boolean effectivePickIsAIReady;
    public final boolean catalogConfirmed;
    public final boolean entitlementConfirmed;
    public final boolean manualSelectionUnavailable;
    public final boolean showEmptyCatalog;

    /**
     * Fails fast on the five required references before any field is assigned, so a snapshot never
     * holds null in those.
     */
    public DashboardUiState(ConnectionState tunnelState, TrafficStats trafficStats, String serverName, boolean isEntitled, Banner banner, ResultItem routingMode, String tierLabel, HealthStatus health, String activeChipKey, boolean isManualOverride, String autoPickName, Integer autoPickLatencyMs, boolean noCandidate, String egressRegion, ServerConfig effectivePickServer, String effectivePickLabel, ServerConfig connectedServer, String connectedServerLabel, boolean effectivePickIsAIReady, boolean catalogConfirmed, boolean entitlementConfirmed, boolean manualSelectionUnavailable, boolean showEmptyCatalog) {
        Intrinsics.checkNotNullParameter(tunnelState, "tunnelState");
        Intrinsics.checkNotNullParameter(trafficStats, "trafficStats");
        Intrinsics.checkNotNullParameter(serverName, "serverName");
        Intrinsics.checkNotNullParameter(routingMode, "routingMode");
        Intrinsics.checkNotNullParameter(health, "health");
        this.tunnelState = tunnelState;
        this.trafficStats = trafficStats;
        this.serverName = serverName;
        this.isEntitled = isEntitled;
        this.banner = banner;
        this.routingMode = routingMode;
        this.tierLabel = tierLabel;
        this.health = health;
        this.activeChipKey = activeChipKey;
        this.isManualOverride = isManualOverride;
        this.autoPickName = autoPickName;
        this.autoPickLatencyMs = autoPickLatencyMs;
        this.noCandidate = noCandidate;
        this.egressRegion = egressRegion;
        this.effectivePickServer = effectivePickServer;
        this.effectivePickLabel = effectivePickLabel;
        this.connectedServer = connectedServer;
        this.connectedServerLabel = connectedServerLabel;
        this.effectivePickIsAIReady = effectivePickIsAIReady;
        this.catalogConfirmed = catalogConfirmed;
        this.entitlementConfirmed = entitlementConfirmed;
        this.manualSelectionUnavailable = manualSelectionUnavailable;
        this.showEmptyCatalog = showEmptyCatalog;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DashboardUiState)) {
            return false;
        }
        // The instanceof check above guarantees this cast succeeds.
        DashboardUiState it = (DashboardUiState) other;
        if (!Intrinsics.areEqual(this.tunnelState, it.tunnelState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trafficStats, it.trafficStats)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serverName, it.serverName)) {
            return false;
        }
        if (this.isEntitled != it.isEntitled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.banner, it.banner)) {
            return false;
        }
        // An equal but distinct instance here makes two snapshots unequal even if every other
        // field matches.
        if (this.routingMode != it.routingMode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tierLabel, it.tierLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.health, it.health)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activeChipKey, it.activeChipKey)) {
            return false;
        }
        if (this.isManualOverride != it.isManualOverride) {
            return false;
        }
        if (!Intrinsics.areEqual(this.autoPickName, it.autoPickName)) {
            return false;
        }
        // areEqual on the boxed Integer compares values, not boxes, so two separately boxed
        // latencies of 120 match.
        if (!Intrinsics.areEqual(this.autoPickLatencyMs, it.autoPickLatencyMs)) {
            return false;
        }
        if (this.noCandidate != it.noCandidate) {
            return false;
        }
        if (!Intrinsics.areEqual(this.egressRegion, it.egressRegion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.effectivePickServer, it.effectivePickServer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.effectivePickLabel, it.effectivePickLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.connectedServer, it.connectedServer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.connectedServerLabel, it.connectedServerLabel)) {
            return false;
        }
        if (this.effectivePickIsAIReady != it.effectivePickIsAIReady) {
            return false;
        }
        if (this.catalogConfirmed != it.catalogConfirmed) {
            return false;
        }
        if (this.entitlementConfirmed != it.entitlementConfirmed) {
            return false;
        }
        if (this.manualSelectionUnavailable != it.manualSelectionUnavailable) {
            return false;
        }
        if (this.showEmptyCatalog != it.showEmptyCatalog) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Worked start: if tunnelState hashes to 5 and trafficStats to 2, the running value
        // becomes 5*31 = 155, then (2 + 155)*31 = 4867 before serverName is mixed in.
        int result = this.tunnelState.hashCode() * 31;
        // Read the nested calls inside out: trafficStats is added and multiplied first, then
        // serverName, then isEntitled.
        int result2 = HashUtils.mixBoolean(HashUtils.mixString((this.trafficStats.hashCode() + result) * 31, 31, this.serverName), 31, this.isEntitled);
        Banner banner = this.banner;
        // Null check keeps the optional banner from throwing and lets it count as 0.
        int result3 = (result2 + (banner == null ? 0 : banner.hashCode())) * 31;
        int result4 = (this.routingMode.hashCode() + result3) * 31;
        String str = this.tierLabel;
        int result5 = (result4 + (str == null ? 0 : str.hashCode())) * 31;
        int result6 = (this.health.hashCode() + result5) * 31;
        String str2 = this.activeChipKey;
        int result7 = HashUtils.mixBoolean((result6 + (str2 == null ? 0 : str2.hashCode())) * 31, 31, this.isManualOverride);
        String str3 = this.autoPickName;
        int result8 = (result7 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Integer num = this.autoPickLatencyMs;
        // Innermost first: the latency (0 if null) is added, then noCandidate and then
        // egressRegion are mixed.
        int result9 = HashUtils.mixString(HashUtils.mixBoolean((result8 + (num == null ? 0 : num.hashCode())) * 31, 31, this.noCandidate), 31, this.egressRegion);
        ServerConfig serverConfig = this.effectivePickServer;
        int result10 = (result9 + (serverConfig == null ? 0 : serverConfig.hashCode())) * 31;
        String str4 = this.effectivePickLabel;
        int result11 = (result10 + (str4 == null ? 0 : str4.hashCode())) * 31;
        ServerConfig serverConfig2 = this.connectedServer;
        int result12 = (result11 + (serverConfig2 == null ? 0 : serverConfig2.hashCode())) * 31;
        String str5 = this.connectedServerLabel;
        // The four mixBoolean calls fold, from innermost outward, effectivePickIsAIReady,
        // catalogConfirmed, entitlementConfirmed and manualSelectionUnavailable, after
        // connectedServerLabel is added.
        int result13 = HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixBoolean((result12 + (str5 == null ? 0 : str5.hashCode())) * 31, 31, this.effectivePickIsAIReady), 31, this.catalogConfirmed), 31, this.entitlementConfirmed), 31, this.manualSelectionUnavailable);
        // The last field is added with no trailing multiply, which closes the fold.
        return Boolean.hashCode(this.showEmptyCatalog) + result13;
    }

    @Override
    public final String toString() {
        return "DashboardUiState(tunnelState=" + this.tunnelState + ", trafficStats=" + this.trafficStats + ", serverName=" + this.serverName + ", isEntitled=" + this.isEntitled + ", banner=" + this.banner + ", routingMode=" + this.routingMode + ", tierLabel=" + this.tierLabel + ", health=" + this.health + ", activeChipKey=" + this.activeChipKey + ", isManualOverride=" + this.isManualOverride + ", autoPickName=" + this.autoPickName + ", autoPickLatencyMs=" + this.autoPickLatencyMs + ", noCandidate=" + this.noCandidate + ", egressRegion=" + this.egressRegion + ", effectivePickServer=" + this.effectivePickServer + ", effectivePickLabel=" + this.effectivePickLabel + ", connectedServer=" + this.connectedServer + ", connectedServerLabel=" + this.connectedServerLabel + ", effectivePickIsAIReady=" + this.effectivePickIsAIReady + ", catalogConfirmed=" + this.catalogConfirmed + ", entitlementConfirmed=" + this.entitlementConfirmed + ", manualSelectionUnavailable=" + this.manualSelectionUnavailable + ", showEmptyCatalog=" + this.showEmptyCatalog + ")";
    }
}
