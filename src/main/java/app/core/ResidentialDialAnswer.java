/*
 * Immutable record of one dial answer: the relay endpoint, an optional direct v6 address and port,
 * spkiPinHex and certPem, telemetry values and lane settings. Equality covers all seventeen
 * instance fields. copy$default derives a variant whose shortId, kind, relayHost and relayPort
 * always come from the source; each of the other thirteen fields comes from an argument or, per
 * mask bit, from the source. equals, hashCode and toString walk the fields in constructor order.
 * Only relayHost is checked for null; every other reference field may be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ResidentialDialAnswer {
    public static final ResidentialBundles Companion = new ResidentialBundles();
    public final String directV6Addr;
    public final Integer directV6Port;
    /**
     * Boxed, so an absent time stays distinct from 0; it compares through Intrinsics.areEqual and
     * hashes as 0 when null.
     */
    public final Long dialedAtMs;
    public final String kind;
    public final boolean laneEnabled;
    /**
     * laneForce and laneDeclaredRateMbps are primitives with no null state; they compare with ==
     * and are the last two values folded into hashCode.
     */
    public final int laneForce;
    public final int laneDeclaredRateMbps;
    public final String relayHost;
    public final int relayPort;
    public final Integer realtimePort;
    public final String shortId;
    public final String spkiPinHex;
    public final String telemetryCountryCode;
    public final Long telemetryDialStartedAtMs;
    public final Long telemetryOwnerGeneration;
    public final String telemetrySessionRef;
    public final String certPem;

    public ResidentialDialAnswer(String shortId, String relayHost, int relayPort, String kind, Long dialedAtMs, String telemetrySessionRef, String telemetryCountryCode, Long telemetryDialStartedAtMs, Long telemetryOwnerGeneration, String directV6Addr, Integer directV6Port, String spkiPinHex, String certPem, Integer realtimePort, boolean laneEnabled, int laneForce, int laneDeclaredRateMbps) {
        // relayHost is the only argument rejected when null; a null here throws before any field
        // is set.
        Intrinsics.checkNotNullParameter(relayHost, "relayHost");
        this.shortId = shortId;
        this.relayHost = relayHost;
        this.relayPort = relayPort;
        this.kind = kind;
        this.dialedAtMs = dialedAtMs;
        this.telemetrySessionRef = telemetrySessionRef;
        this.telemetryCountryCode = telemetryCountryCode;
        this.telemetryDialStartedAtMs = telemetryDialStartedAtMs;
        this.telemetryOwnerGeneration = telemetryOwnerGeneration;
        this.directV6Addr = directV6Addr;
        this.directV6Port = directV6Port;
        this.spkiPinHex = spkiPinHex;
        this.certPem = certPem;
        this.realtimePort = realtimePort;
        this.laneEnabled = laneEnabled;
        this.laneForce = laneForce;
        this.laneDeclaredRateMbps = laneDeclaredRateMbps;
    }

    // A set bit in mask keeps the source's value for that field instead of the argument.
    public static ResidentialDialAnswer copy$default(ResidentialDialAnswer residentialDialAnswer, Long dialedAtMs, String telemetrySessionRef, String telemetryCountryCode, Long telemetryDialStartedAtMs, Long telemetryOwnerGeneration, String directV6Addr, Integer directV6Port, String spkiPinHex, String certPem, Integer realtimePort, boolean laneEnabled, int laneForce, int laneDeclaredRateMbps, int mask) {
        // shortId and kind are copied unconditionally with no mask bit governing them, so mask
        // bits 1, 2, 4 and 8 have no effect.
        String newShortId = residentialDialAnswer.shortId;
        String newKind = residentialDialAnswer.kind;
        // Bits 16 through 65536 map one each to the thirteen fields in constructor order, 16 for
        // dialedAtMs up to 65536 for laneDeclaredRateMbps. For example, mask 4112 = 16 + 4096
        // keeps the source's dialedAtMs and certPem and takes the other eleven from the arguments.
        // Mask 0 takes all thirteen from the arguments, and mask 131056 sets all thirteen bits and
        // yields a field-for-field copy.
        Long newDialedAtMs = (mask & 16) != 0 ? residentialDialAnswer.dialedAtMs : dialedAtMs;
        String newTelemetrySessionRef = (mask & 32) != 0 ? residentialDialAnswer.telemetrySessionRef : telemetrySessionRef;
        String newTelemetryCountryCode = (mask & 64) != 0 ? residentialDialAnswer.telemetryCountryCode : telemetryCountryCode;
        Long newTelemetryDialStartedAtMs = (mask & 128) != 0 ? residentialDialAnswer.telemetryDialStartedAtMs : telemetryDialStartedAtMs;
        Long newTelemetryOwnerGeneration = (mask & 256) != 0 ? residentialDialAnswer.telemetryOwnerGeneration : telemetryOwnerGeneration;
        String newDirectV6Addr = (mask & 512) != 0 ? residentialDialAnswer.directV6Addr : directV6Addr;
        Integer newDirectV6Port = (mask & 1024) != 0 ? residentialDialAnswer.directV6Port : directV6Port;
        String newSpkiPinHex = (mask & 2048) != 0 ? residentialDialAnswer.spkiPinHex : spkiPinHex;
        String newCertPem = (mask & 4096) != 0 ? residentialDialAnswer.certPem : certPem;
        Integer newRealtimePort = (mask & 8192) != 0 ? residentialDialAnswer.realtimePort : realtimePort;
        boolean newLaneEnabled = (mask & 16384) != 0 ? residentialDialAnswer.laneEnabled : laneEnabled;
        int newLaneForce = (mask & 32768) != 0 ? residentialDialAnswer.laneForce : laneForce;
        int newLaneDeclaredRateMbps = (mask & 65536) != 0 ? residentialDialAnswer.laneDeclaredRateMbps : laneDeclaredRateMbps;
        // relayHost and relayPort also come only from the source; the check repeats the
        // constructor's non-null rule on the source's value.
        String relayHost = residentialDialAnswer.relayHost;
        Intrinsics.checkNotNullParameter(relayHost, "relayHost");
        return new ResidentialDialAnswer(newShortId, relayHost, residentialDialAnswer.relayPort, newKind, newDialedAtMs, newTelemetrySessionRef, newTelemetryCountryCode, newTelemetryDialStartedAtMs, newTelemetryOwnerGeneration, newDirectV6Addr, newDirectV6Port, newSpkiPinHex, newCertPem, newRealtimePort, newLaneEnabled, newLaneForce, newLaneDeclaredRateMbps);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResidentialDialAnswer)) {
            return false;
        }
        ResidentialDialAnswer residentialDialAnswer = (ResidentialDialAnswer) obj;
        // Checks all seventeen fields in constructor order; reference fields go through
        // Intrinsics.areEqual, so two nulls match, while primitives use ==.
        return Intrinsics.areEqual(this.shortId, residentialDialAnswer.shortId) && Intrinsics.areEqual(this.relayHost, residentialDialAnswer.relayHost) && this.relayPort == residentialDialAnswer.relayPort && Intrinsics.areEqual(this.kind, residentialDialAnswer.kind) && Intrinsics.areEqual(this.dialedAtMs, residentialDialAnswer.dialedAtMs) && Intrinsics.areEqual(this.telemetrySessionRef, residentialDialAnswer.telemetrySessionRef) && Intrinsics.areEqual(this.telemetryCountryCode, residentialDialAnswer.telemetryCountryCode) && Intrinsics.areEqual(this.telemetryDialStartedAtMs, residentialDialAnswer.telemetryDialStartedAtMs) && Intrinsics.areEqual(this.telemetryOwnerGeneration, residentialDialAnswer.telemetryOwnerGeneration) && Intrinsics.areEqual(this.directV6Addr, residentialDialAnswer.directV6Addr) && Intrinsics.areEqual(this.directV6Port, residentialDialAnswer.directV6Port) && Intrinsics.areEqual(this.spkiPinHex, residentialDialAnswer.spkiPinHex) && Intrinsics.areEqual(this.certPem, residentialDialAnswer.certPem) && Intrinsics.areEqual(this.realtimePort, residentialDialAnswer.realtimePort) && this.laneEnabled == residentialDialAnswer.laneEnabled && this.laneForce == residentialDialAnswer.laneForce && this.laneDeclaredRateMbps == residentialDialAnswer.laneDeclaredRateMbps;
    }

    public final int hashCode() {
        // A null shortId hashes as 0, since equals accepts a null
        // shortId. The hash starts with shortId*31, then folds in the fields in constructor order.
        int afterRelayHost = HashUtils.hashString((this.shortId == null ? 0 : this.shortId.hashCode()) * 31, 31, this.relayHost);
        int afterRelayPort = HashUtils.hashInt(this.relayPort, afterRelayHost, 31);
        int afterKind = HashUtils.hashString(afterRelayPort, 31, this.kind);
        Long dialedAt = this.dialedAtMs;
        // From dialedAtMs on, each nullable field adds its hash, or 0 when null, to the running
        // value and multiplies by 31 before the next field.
        int afterDialedAt = (afterKind + (dialedAt == null ? 0 : dialedAt.hashCode())) * 31;
        String sessionRef = this.telemetrySessionRef;
        int afterSessionRef = (afterDialedAt + (sessionRef == null ? 0 : sessionRef.hashCode())) * 31;
        String countryCode = this.telemetryCountryCode;
        int afterCountryCode = (afterSessionRef + (countryCode == null ? 0 : countryCode.hashCode())) * 31;
        Long dialStartedAt = this.telemetryDialStartedAtMs;
        int afterDialStartedAt = (afterCountryCode + (dialStartedAt == null ? 0 : dialStartedAt.hashCode())) * 31;
        Long ownerGeneration = this.telemetryOwnerGeneration;
        int afterOwnerGeneration = (afterDialStartedAt + (ownerGeneration == null ? 0 : ownerGeneration.hashCode())) * 31;
        String v6Addr = this.directV6Addr;
        int afterV6Addr = (afterOwnerGeneration + (v6Addr == null ? 0 : v6Addr.hashCode())) * 31;
        Integer v6Port = this.directV6Port;
        int afterV6Port = (afterV6Addr + (v6Port == null ? 0 : v6Port.hashCode())) * 31;
        String spkiPin = this.spkiPinHex;
        int afterSpkiPin = (afterV6Port + (spkiPin == null ? 0 : spkiPin.hashCode())) * 31;
        String pem = this.certPem;
        int afterCertPem = (afterSpkiPin + (pem == null ? 0 : pem.hashCode())) * 31;
        Integer realtime = this.realtimePort;
        // The tail folds in realtimePort, null as 0, then passes laneEnabled and laneForce through
        // HashUtils, and adds laneDeclaredRateMbps last with no trailing multiply by 31.
        return Integer.hashCode(this.laneDeclaredRateMbps) + HashUtils.hashInt(this.laneForce, HashUtils.hashBoolean((afterCertPem + (realtime != null ? realtime.hashCode() : 0)) * 31, 31, this.laneEnabled), 31);
    }

    public final String toString() {
        // Renders ResidentialDialAnswer(field=value, ...) with every field in constructor order;
        // null fields print as null, and spkiPinHex and certPem appear in full.
        return StringBuilderUtils.appendIntAndClose(new StringBuilder("ResidentialDialAnswer(shortId=").append(this.shortId).append(", relayHost=").append(this.relayHost)
                .append(", relayPort=").append(this.relayPort).append(", kind=").append(this.kind).append(", dialedAtMs=").append(this.dialedAtMs)
                .append(", telemetrySessionRef=").append(this.telemetrySessionRef).append(", telemetryCountryCode=").append(this.telemetryCountryCode)
                .append(", telemetryDialStartedAtMs=").append(this.telemetryDialStartedAtMs).append(", telemetryOwnerGeneration=").append(this.telemetryOwnerGeneration)
                .append(", directV6Addr=").append(this.directV6Addr).append(", directV6Port=").append(this.directV6Port).append(", spkiPinHex=")
                .append(this.spkiPinHex).append(", certPem=").append(this.certPem).append(", realtimePort=").append(this.realtimePort).append(", laneEnabled=")
                .append(this.laneEnabled).append(", laneForce=").append(this.laneForce).append(", laneDeclaredRateMbps="), this.laneDeclaredRateMbps, ")");
    }
}
