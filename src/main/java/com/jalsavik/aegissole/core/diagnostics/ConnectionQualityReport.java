/*
 * Holds one report record, whose reportType defaults to "connection_quality", as an immutable
 * value of 25 fields, and converts it to and from a kotlinx.serialization format under snake_case
 * element names. Decoding goes through the nested serializer. It reads elements in any order,
 * records each one it sees as a bit in an int, and hands that bit set to a constructor that fills
 * absent optional fields with defaults and rejects input lacking any of the five required strings.
 * Encoding writes the required strings unconditionally and each optional field only when the
 * format asks for defaults or the value differs from its default. The static copy method derives a
 * follow-up report that keeps the attempt, device and build fields and replaces the counters and
 * timings selected by a mask whose bit positions match the serializer's element indices.
 */
package com.jalsavik.aegissole.core.diagnostics;

import app.core.MiscUtils;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import java.time.Instant;
import java.util.UUID;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Every field is final and public, and equals, hashCode and toString cover all 25 fields in
 * declaration order, which is also the element index order 0 to 24 in the serializer descriptor.
 */
@Serializable
public final class ConnectionQualityReport {
    /**
     * Entry point for serialization: Companion.serializer() returns the singleton
     * $serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion();
    /**
     * Element 0. When it is absent from decoded input it becomes a newly generated random UUID
     * string, so two decodes of the same input without it yield different values.
     */
    public final String attemptId;
    /**
     * Element 1. When it is absent on decode it becomes the current instant as an ISO-8601 string
     * from Instant.toString().
     */
    public final String startedAt;
    /**
     * Elements 2 to 6, from this field through startup, are the only required elements, and
     * decoding fails unless all five are present.
     */
    public final String deviceId;
    public final String appVersion;
    public final String build;
    public final String network;
    public final String startup;
    /**
     * Nullable, with null also as its default; the encoder omits it when null unless defaults are
     * requested.
     */
    public final String nodeId;
    /**
     * Defaults to 1 on decode, and the encoder skips it when it equals 1 unless defaults are
     * requested.
     */
    public final int sequence;
    public final String reportType;
    public final String platform;
    public final String outcome;
    /**
     * Defaults to false and is written only when true or when defaults are encoded.
     */
    public final boolean ended;
    /**
     * These six boxed timings use null as both default and absent value, distinct from 0. Only
     * connectedMs, firstResponseMs and probeMs can be replaced by copy; dnsMs, tcpMs and tlsMs are
     * carried over unchanged.
     */
    public final Integer connectedMs;
    public final Integer firstResponseMs;
    public final Integer probeMs;
    public final Integer dnsMs;
    public final Integer tcpMs;
    public final Integer tlsMs;
    /**
     * These six counters default to 0. Copy can replace all of them except recoveryFailed, which
     * it always carries over from the source report.
     */
    public final int unexpectedDisconnects;
    public final int outages;
    public final int recoveryStarted;
    public final int recoverySucceeded;
    public final int recoveryFailed;
    public final int recoveryCancelled;

    // Used by the deserializer: a clear bit in seen means the field was absent and takes its default.
    public ConnectionQualityReport(int seen, String attemptId, String startedAt, String deviceId, String appVersion,
            String build, String network, String startup, String nodeId, int sequence, String reportType,
            String platform, String outcome, boolean ended, Integer connectedMs, Integer firstResponseMs,
            Integer probeMs, Integer dnsMs, Integer tcpMs, Integer tlsMs, int unexpectedDisconnects, int outages,
            int recoveryStarted, int recoverySucceeded, int recoveryFailed, int recoveryCancelled) {
        // deviceId, appVersion, build, network and startup are required
        if (124 != (seen & 0x7c)) {
            // Throws MissingFieldException for the required elements whose bits are clear; for
            // example, seen = 0x3c lacks bit 0x40, so startup is reported missing.
            PluginExceptionsKt.throwMissingFieldException(seen, 124, $serializer.INSTANCE.getDescriptor());
            // Not reached when the helper throws. If it ever returned, throwing null would raise a
            // NullPointerException, so construction never proceeds with a required field unset.
            throw null;
        }
        // Each optional field tests its own bit, bit i for element i, and a clear bit discards the
        // passed argument in favour of the default. With seen = 0x7c (only the required five), the
        // result has a fresh UUID, the current time, sequence 1, reportType "connection_quality",
        // platform "android", outcome "pending", ended false, null timings and zero counters.
        this.attemptId = (seen & 1) == 0 ? UUID.randomUUID().toString() : attemptId;
        this.startedAt = (seen & 2) == 0 ? Instant.now().toString() : startedAt;
        // Required fields are assigned without a bit test because the check above has already
        // proven bits 0x04 through 0x40 set.
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.build = build;
        this.network = network;
        this.startup = startup;
        // A present node_id may itself be null because it is decoded as nullable. Absent and
        // explicit null both end up as null, so bit 0x80 only tells them apart during decoding.
        this.nodeId = (seen & 0x80) == 0 ? null : nodeId;
        this.sequence = (seen & 0x100) == 0 ? 1 : sequence;
        this.reportType = (seen & 0x200) == 0 ? "connection_quality" : reportType;
        this.platform = (seen & 0x400) == 0 ? "android" : platform;
        this.outcome = (seen & 0x800) == 0 ? "pending" : outcome;
        this.ended = (seen & 0x1000) == 0 ? false : ended;
        this.connectedMs = (seen & 0x2000) == 0 ? null : connectedMs;
        this.firstResponseMs = (seen & 0x4000) == 0 ? null : firstResponseMs;
        this.probeMs = (seen & 0x8000) == 0 ? null : probeMs;
        this.dnsMs = (seen & 0x10000) == 0 ? null : dnsMs;
        this.tcpMs = (seen & 0x20000) == 0 ? null : tcpMs;
        this.tlsMs = (seen & 0x40000) == 0 ? null : tlsMs;
        this.unexpectedDisconnects = (seen & 0x80000) == 0 ? 0 : unexpectedDisconnects;
        this.outages = (seen & 0x100000) == 0 ? 0 : outages;
        this.recoveryStarted = (seen & 0x200000) == 0 ? 0 : recoveryStarted;
        this.recoverySucceeded = (seen & 0x400000) == 0 ? 0 : recoverySucceeded;
        this.recoveryFailed = (seen & 0x800000) == 0 ? 0 : recoveryFailed;
        this.recoveryCancelled = (seen & 0x1000000) == 0 ? 0 : recoveryCancelled;
    }

    /**
     * Stores every argument as given, with no defaults and no required-field check. Copy goes
     * through this constructor, so the required strings are not checked for null here.
     */
    public ConnectionQualityReport(String attemptId, String startedAt, String deviceId, String appVersion,
            String build, String network, String startup, String nodeId, int sequence, String reportType,
            String platform, String outcome, boolean ended, Integer connectedMs, Integer firstResponseMs,
            Integer probeMs, Integer dnsMs, Integer tcpMs, Integer tlsMs, int unexpectedDisconnects, int outages,
            int recoveryStarted, int recoverySucceeded, int recoveryFailed, int recoveryCancelled) {
        this.attemptId = attemptId;
        this.startedAt = startedAt;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.build = build;
        this.network = network;
        this.startup = startup;
        this.nodeId = nodeId;
        this.sequence = sequence;
        this.reportType = reportType;
        this.platform = platform;
        this.outcome = outcome;
        this.ended = ended;
        this.connectedMs = connectedMs;
        this.firstResponseMs = firstResponseMs;
        this.probeMs = probeMs;
        this.dnsMs = dnsMs;
        this.tcpMs = tcpMs;
        this.tlsMs = tlsMs;
        this.unexpectedDisconnects = unexpectedDisconnects;
        this.outages = outages;
        this.recoveryStarted = recoveryStarted;
        this.recoverySucceeded = recoverySucceeded;
        this.recoveryFailed = recoveryFailed;
        this.recoveryCancelled = recoveryCancelled;
    }

    // A set bit in mask keeps the report's own value; otherwise the given value is used (ended becomes true).
    public static ConnectionQualityReport copy(ConnectionQualityReport report, int sequence, String outcome,
            Integer connectedMs, Integer firstResponseMs, Integer probeMs, int unexpectedDisconnects, int outages,
            int recoveryStarted, int recoverySucceeded, int recoveryCancelled, int mask) {
        // Mask bits reuse the element bit positions: 0x100 sequence, 0x800 outcome, 0x1000 ended,
        // 0x2000 to 0x8000 the first three timings, and 0x80000 to 0x400000 plus 0x1000000 the
        // counters. For example, mask = 0x1000 with outcome "ok" yields outcome "ok", ended
        // unchanged, and every other replaceable field taken from the arguments.
        int newSequence = (mask & 0x100) != 0 ? report.sequence : sequence;
        String newOutcome = (mask & 0x800) != 0 ? report.outcome : outcome;
        // With the ended bit clear there is no argument to fall back on, so the new report is
        // always marked ended.
        boolean newEnded = (mask & 0x1000) != 0 ? report.ended : true;
        Integer newConnectedMs = (mask & 0x2000) != 0 ? report.connectedMs : connectedMs;
        Integer newFirstResponseMs = (mask & 0x4000) != 0 ? report.firstResponseMs : firstResponseMs;
        Integer newProbeMs = (mask & 0x8000) != 0 ? report.probeMs : probeMs;
        int newUnexpectedDisconnects = (mask & 0x80000) != 0 ? report.unexpectedDisconnects : unexpectedDisconnects;
        int newOutages = (mask & 0x100000) != 0 ? report.outages : outages;
        int newRecoveryStarted = (mask & 0x200000) != 0 ? report.recoveryStarted : recoveryStarted;
        int newRecoverySucceeded = (mask & 0x400000) != 0 ? report.recoverySucceeded : recoverySucceeded;
        int newRecoveryCancelled = (mask & 0x1000000) != 0 ? report.recoveryCancelled : recoveryCancelled;
        // attemptId, startedAt, the device and build strings, nodeId, reportType, platform, dnsMs,
        // tcpMs, tlsMs and recoveryFailed have no parameter and are always copied from the source
        // report.
        return new ConnectionQualityReport(report.attemptId, report.startedAt, report.deviceId, report.appVersion,
                report.build, report.network, report.startup, report.nodeId, newSequence, report.reportType,
                report.platform, newOutcome, newEnded, newConnectedMs, newFirstResponseMs, newProbeMs, report.dnsMs,
                report.tcpMs, report.tlsMs, newUnexpectedDisconnects, newOutages, newRecoveryStarted,
                newRecoverySucceeded, report.recoveryFailed, newRecoveryCancelled);
    }

    @Override
    public final boolean equals(Object other) {
        // The reference check skips the field walk for the same instance.
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof ConnectionQualityReport)) {
            return false;
        }
        ConnectionQualityReport report = (ConnectionQualityReport) other;
        // Intrinsics.areEqual treats two nulls as equal, so nullable strings and boxed timings
        // compare without null guards. Fields are compared in declaration order, and the first
        // difference returns false.
        if (!Intrinsics.areEqual(attemptId, report.attemptId)) {
            return false;
        }
        if (!Intrinsics.areEqual(startedAt, report.startedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(deviceId, report.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(appVersion, report.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(build, report.build)) {
            return false;
        }
        if (!Intrinsics.areEqual(network, report.network)) {
            return false;
        }
        if (!Intrinsics.areEqual(startup, report.startup)) {
            return false;
        }
        if (!Intrinsics.areEqual(nodeId, report.nodeId)) {
            return false;
        }
        // Primitive fields compare with == directly.
        if (sequence != report.sequence) {
            return false;
        }
        if (!Intrinsics.areEqual(reportType, report.reportType)) {
            return false;
        }
        if (!Intrinsics.areEqual(platform, report.platform)) {
            return false;
        }
        if (!Intrinsics.areEqual(outcome, report.outcome)) {
            return false;
        }
        if (ended != report.ended) {
            return false;
        }
        // Boxed Integer timings are compared by value through areEqual, not by reference, so two
        // separately boxed equal values match.
        if (!Intrinsics.areEqual(connectedMs, report.connectedMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(firstResponseMs, report.firstResponseMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(probeMs, report.probeMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(dnsMs, report.dnsMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(tcpMs, report.tcpMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(tlsMs, report.tlsMs)) {
            return false;
        }
        if (unexpectedDisconnects != report.unexpectedDisconnects) {
            return false;
        }
        if (outages != report.outages) {
            return false;
        }
        if (recoveryStarted != report.recoveryStarted) {
            return false;
        }
        if (recoverySucceeded != report.recoverySucceeded) {
            return false;
        }
        if (recoveryFailed != report.recoveryFailed) {
            return false;
        }
        return recoveryCancelled == report.recoveryCancelled;
    }

    @Override
    public final int hashCode() {
        // Folds the fields into one accumulator in declaration order with multiplier 31, over the
        // same field set that equals compares. attemptId is dereferenced directly, so it must be
        // non-null here or a NullPointerException follows.
        int result = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(
                HashUtils.hashString(HashUtils.hashString(attemptId.hashCode() * 31, 31, startedAt), 31, deviceId),
                31, appVersion), 31, build), 31, network), 31, startup);
        // Each nullable field adds 0 when null and its own hash otherwise, then multiplies by 31
        // before the next field.
        result = (result + (nodeId == null ? 0 : nodeId.hashCode())) * 31;
        result = HashUtils.hashBoolean(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(
                HashUtils.hashInt(sequence, result, 31), 31, reportType), 31, platform), 31, outcome), 31, ended);
        result = (result + (connectedMs == null ? 0 : connectedMs.hashCode())) * 31;
        result = (result + (firstResponseMs == null ? 0 : firstResponseMs.hashCode())) * 31;
        result = (result + (probeMs == null ? 0 : probeMs.hashCode())) * 31;
        result = (result + (dnsMs == null ? 0 : dnsMs.hashCode())) * 31;
        result = (result + (tcpMs == null ? 0 : tcpMs.hashCode())) * 31;
        result = (result + (tlsMs == null ? 0 : tlsMs.hashCode())) * 31;
        result = HashUtils.hashInt(unexpectedDisconnects, result, 31);
        result = HashUtils.hashInt(outages, result, 31);
        result = HashUtils.hashInt(recoveryStarted, result, 31);
        result = HashUtils.hashInt(recoverySucceeded, result, 31);
        result = HashUtils.hashInt(recoveryFailed, result, 31);
        // The last field is added without a trailing multiply.
        return Integer.hashCode(recoveryCancelled) + result;
    }

    @Override
    public final String toString() {
        // Builds ClassName(field=value, ...) over all fields in declaration order. The builder,
        // the final counter and the closing text are passed to MiscUtils.appendIntString to finish
        // the string.
        return MiscUtils.appendIntString(new StringBuilder("ConnectionQualityReport(attemptId=").append(attemptId)
                .append(", startedAt=").append(startedAt).append(", deviceId=").append(deviceId)
                .append(", appVersion=").append(appVersion).append(", build=").append(build).append(", network=")
                .append(network).append(", startup=").append(startup).append(", nodeId=").append(nodeId)
                .append(", sequence=").append(sequence).append(", reportType=").append(reportType)
                .append(", platform=").append(platform).append(", outcome=").append(outcome).append(", ended=")
                .append(ended).append(", connectedMs=").append(connectedMs).append(", firstResponseMs=")
                .append(firstResponseMs).append(", probeMs=").append(probeMs).append(", dnsMs=").append(dnsMs)
                .append(", tcpMs=").append(tcpMs).append(", tlsMs=").append(tlsMs)
                .append(", unexpectedDisconnects=").append(unexpectedDisconnects).append(", outages=")
                .append(outages).append(", recoveryStarted=").append(recoveryStarted)
                .append(", recoverySucceeded=").append(recoverySucceeded).append(", recoveryFailed=")
                .append(recoveryFailed).append(", recoveryCancelled="), recoveryCancelled, ")");
    }

    /**
     * Serializer singleton whose descriptor lists 25 elements; their indices drive both the decode
     * switch and the bit layout of seen.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // The descriptor is named after the fully qualified class and sized for exactly 25
            // elements. A new field needs an addElement call, a decode case, a constructor bit and
            // a childSerializers entry, all at the same index.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor(
                    "com.jalsavik.aegissole.core.diagnostics.ConnectionQualityReport", INSTANCE, 25);
            // The boolean marks the element optional. Only indices 2 to 6 pass false, matching the
            // 0x7c required-bit check in the decoding constructor.
            generated.addElement("attempt_id", true);
            generated.addElement("started_at", true);
            generated.addElement("device_id", false);
            generated.addElement("app_version", false);
            generated.addElement("build", false);
            generated.addElement("network", false);
            generated.addElement("startup", false);
            generated.addElement("node_id", true);
            generated.addElement("sequence", true);
            generated.addElement("report_type", true);
            generated.addElement("platform", true);
            generated.addElement("outcome", true);
            generated.addElement("ended", true);
            generated.addElement("connected_ms", true);
            generated.addElement("first_response_ms", true);
            generated.addElement("probe_ms", true);
            generated.addElement("dns_ms", true);
            generated.addElement("tcp_ms", true);
            generated.addElement("tls_ms", true);
            generated.addElement("unexpected_disconnects", true);
            generated.addElement("outages", true);
            generated.addElement("recovery_started", true);
            generated.addElement("recovery_succeeded", true);
            generated.addElement("recovery_failed", true);
            generated.addElement("recovery_cancelled", true);
            descriptor = generated;
        }

        /**
         * Private, so that INSTANCE remains the only serializer object.
         */
        private $serializer() {}

        @Override
        public final ConnectionQualityReport deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // These initial values are only placeholders; for absent elements the decoding
            // constructor, not these values, decides the result.
            String attemptId = null;
            String startedAt = null;
            String deviceId = null;
            String appVersion = null;
            String build = null;
            String network = null;
            String startup = null;
            String nodeId = null;
            int sequence = 0;
            String reportType = null;
            String platform = null;
            String outcome = null;
            boolean ended = false;
            Integer connectedMs = null;
            Integer firstResponseMs = null;
            Integer probeMs = null;
            Integer dnsMs = null;
            Integer tcpMs = null;
            Integer tlsMs = null;
            int unexpectedDisconnects = 0;
            int outages = 0;
            int recoveryStarted = 0;
            int recoverySucceeded = 0;
            int recoveryFailed = 0;
            int recoveryCancelled = 0;
            // Bit i is set once element i is read. The loop accepts elements in any order, and a
            // repeated element simply overwrites the earlier value.
            int seen = 0;
            boolean reading = true;
            while (reading) {
                // Returns the next element index, or -1 when the structure has no more elements.
                int index = composite.decodeElementIndex(descriptor);
                switch (index) {
                    // -1 is the decoder's end-of-structure signal and stops the loop.
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        attemptId = composite.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        startedAt = composite.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        deviceId = composite.decodeStringElement(descriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        appVersion = composite.decodeStringElement(descriptor, 3);
                        seen |= 8;
                        break;
                    case 4:
                        build = composite.decodeStringElement(descriptor, 4);
                        seen |= 0x10;
                        break;
                    case 5:
                        network = composite.decodeStringElement(descriptor, 5);
                        seen |= 0x20;
                        break;
                    case 6:
                        startup = composite.decodeStringElement(descriptor, 6);
                        seen |= 0x40;
                        break;
                    case 7:
                        // Nullable elements receive the previously decoded value as the old value
                        // and accept an explicit null from the input.
                        nodeId = (String) composite.decodeNullableSerializableElement(descriptor, 7,
                                StringSerializer.INSTANCE, nodeId);
                        seen |= 0x80;
                        break;
                    case 8:
                        sequence = composite.decodeIntElement(descriptor, 8);
                        seen |= 0x100;
                        break;
                    case 9:
                        reportType = composite.decodeStringElement(descriptor, 9);
                        seen |= 0x200;
                        break;
                    case 10:
                        platform = composite.decodeStringElement(descriptor, 10);
                        seen |= 0x400;
                        break;
                    case 11:
                        outcome = composite.decodeStringElement(descriptor, 11);
                        seen |= 0x800;
                        break;
                    case 12:
                        ended = composite.decodeBooleanElement(descriptor, 12);
                        seen |= 0x1000;
                        break;
                    case 13:
                        connectedMs = (Integer) composite.decodeNullableSerializableElement(descriptor, 13,
                                IntSerializer.INSTANCE, connectedMs);
                        seen |= 0x2000;
                        break;
                    case 14:
                        firstResponseMs = (Integer) composite.decodeNullableSerializableElement(descriptor, 14,
                                IntSerializer.INSTANCE, firstResponseMs);
                        seen |= 0x4000;
                        break;
                    case 15:
                        probeMs = (Integer) composite.decodeNullableSerializableElement(descriptor, 15,
                                IntSerializer.INSTANCE, probeMs);
                        seen |= 0x8000;
                        break;
                    case 16:
                        dnsMs = (Integer) composite.decodeNullableSerializableElement(descriptor, 16,
                                IntSerializer.INSTANCE, dnsMs);
                        seen |= 0x10000;
                        break;
                    case 17:
                        tcpMs = (Integer) composite.decodeNullableSerializableElement(descriptor, 17,
                                IntSerializer.INSTANCE, tcpMs);
                        seen |= 0x20000;
                        break;
                    case 18:
                        tlsMs = (Integer) composite.decodeNullableSerializableElement(descriptor, 18,
                                IntSerializer.INSTANCE, tlsMs);
                        seen |= 0x40000;
                        break;
                    case 19:
                        unexpectedDisconnects = composite.decodeIntElement(descriptor, 19);
                        seen |= 0x80000;
                        break;
                    case 20:
                        outages = composite.decodeIntElement(descriptor, 20);
                        seen |= 0x100000;
                        break;
                    case 21:
                        recoveryStarted = composite.decodeIntElement(descriptor, 21);
                        seen |= 0x200000;
                        break;
                    case 22:
                        recoverySucceeded = composite.decodeIntElement(descriptor, 22);
                        seen |= 0x400000;
                        break;
                    case 23:
                        recoveryFailed = composite.decodeIntElement(descriptor, 23);
                        seen |= 0x800000;
                        break;
                    case 24:
                        recoveryCancelled = composite.decodeIntElement(descriptor, 24);
                        seen |= 0x1000000;
                        break;
                    // An index outside 0 to 24 maps to no field and aborts decoding.
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // endStructure runs after the loop and before the object is built, so the decoder
            // finishes consuming the structure first.
            composite.endStructure(descriptor);
            // Passing seen first selects the defaulting constructor, which also performs the
            // required-field check.
            return new ConnectionQualityReport(seen, attemptId, startedAt, deviceId, appVersion, build, network,
                    startup, nodeId, sequence, reportType, platform, outcome, ended, connectedMs, firstResponseMs,
                    probeMs, dnsMs, tcpMs, tlsMs, unexpectedDisconnects, outages, recoveryStarted, recoverySucceeded,
                    recoveryFailed, recoveryCancelled);
        }

        // Optional fields are written only when they differ from their defaults or defaults are to be encoded.
        public final void serialize(Encoder encoder, ConnectionQualityReport value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // attemptId and startedAt are compared against a newly generated UUID and the current
            // instant, the same expressions the decoding constructor uses as defaults, rather than
            // against any stored value.
            if (composite.shouldEncodeElementDefault(descriptor, 0)
                    || !Intrinsics.areEqual(value.attemptId, UUID.randomUUID().toString())) {
                composite.encodeStringElement(descriptor, 0, value.attemptId);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 1)
                    || !Intrinsics.areEqual(value.startedAt, Instant.now().toString())) {
                composite.encodeStringElement(descriptor, 1, value.startedAt);
            }
            // The five required strings are written unconditionally, with no default test.
            CompositeEncoder encoderImpl = composite;
            encoderImpl.encodeStringElement(descriptor, 2, value.deviceId);
            encoderImpl.encodeStringElement(descriptor, 3, value.appVersion);
            encoderImpl.encodeStringElement(descriptor, 4, value.build);
            encoderImpl.encodeStringElement(descriptor, 5, value.network);
            encoderImpl.encodeStringElement(descriptor, 6, value.startup);
            // Each optional element is written when the format asks for defaults through
            // shouldEncodeElementDefault or when the value differs from the decoding default. For
            // example, sequence 3 is written, while sequence 1 is omitted unless defaults are
            // encoded.
            if (composite.shouldEncodeElementDefault(descriptor, 7) || value.nodeId != null) {
                composite.encodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, value.nodeId);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 8) || value.sequence != 1) {
                encoderImpl.encodeIntElement(descriptor, 8, value.sequence);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 9)
                    || !Intrinsics.areEqual(value.reportType, "connection_quality")) {
                encoderImpl.encodeStringElement(descriptor, 9, value.reportType);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 10) || !Intrinsics.areEqual(value.platform, "android")) {
                encoderImpl.encodeStringElement(descriptor, 10, value.platform);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 11) || !Intrinsics.areEqual(value.outcome, "pending")) {
                encoderImpl.encodeStringElement(descriptor, 11, value.outcome);
            }
            // ended defaults to false, so a true value is always written.
            if (composite.shouldEncodeElementDefault(descriptor, 12) || value.ended) {
                encoderImpl.encodeBooleanElement(descriptor, 12, value.ended);
            }
            // Timings go through the nullable Int serializer so that an explicit null can be
            // emitted when defaults are encoded.
            if (composite.shouldEncodeElementDefault(descriptor, 13) || value.connectedMs != null) {
                composite.encodeNullableSerializableElement(descriptor, 13, IntSerializer.INSTANCE,
                        value.connectedMs);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 14) || value.firstResponseMs != null) {
                composite.encodeNullableSerializableElement(descriptor, 14, IntSerializer.INSTANCE,
                        value.firstResponseMs);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 15) || value.probeMs != null) {
                composite.encodeNullableSerializableElement(descriptor, 15, IntSerializer.INSTANCE, value.probeMs);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 16) || value.dnsMs != null) {
                composite.encodeNullableSerializableElement(descriptor, 16, IntSerializer.INSTANCE, value.dnsMs);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 17) || value.tcpMs != null) {
                composite.encodeNullableSerializableElement(descriptor, 17, IntSerializer.INSTANCE, value.tcpMs);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 18) || value.tlsMs != null) {
                composite.encodeNullableSerializableElement(descriptor, 18, IntSerializer.INSTANCE, value.tlsMs);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 19) || value.unexpectedDisconnects != 0) {
                encoderImpl.encodeIntElement(descriptor, 19, value.unexpectedDisconnects);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 20) || value.outages != 0) {
                encoderImpl.encodeIntElement(descriptor, 20, value.outages);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 21) || value.recoveryStarted != 0) {
                encoderImpl.encodeIntElement(descriptor, 21, value.recoveryStarted);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 22) || value.recoverySucceeded != 0) {
                encoderImpl.encodeIntElement(descriptor, 22, value.recoverySucceeded);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 23) || value.recoveryFailed != 0) {
                encoderImpl.encodeIntElement(descriptor, 23, value.recoveryFailed);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 24) || value.recoveryCancelled != 0) {
                encoderImpl.encodeIntElement(descriptor, 24, value.recoveryCancelled);
            }
            // Closes the structure after all possible elements have been considered in index
            // order.
            composite.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface; an argument that is not a report fails the cast
            // with ClassCastException.
            serialize(encoder, (ConnectionQualityReport) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The array order must match descriptor indices 0 to 24: nullable wrappers at 7 and at
            // 13 to 18, the boolean at 12, plain Int at 8 and at 19 to 24, and strings elsewhere.
            StringSerializer string = StringSerializer.INSTANCE;
            KSerializer nodeIdSerializer = BuiltinSerializersKt.getNullable(string);
            IntSerializer integer = IntSerializer.INSTANCE;
            KSerializer connectedMsSerializer = BuiltinSerializersKt.getNullable(integer);
            KSerializer firstResponseMsSerializer = BuiltinSerializersKt.getNullable(integer);
            KSerializer probeMsSerializer = BuiltinSerializersKt.getNullable(integer);
            KSerializer dnsMsSerializer = BuiltinSerializersKt.getNullable(integer);
            KSerializer tcpMsSerializer = BuiltinSerializersKt.getNullable(integer);
            KSerializer tlsMsSerializer = BuiltinSerializersKt.getNullable(integer);
            return new KSerializer[]{string, string, string, string, string, string, string, nodeIdSerializer,
                    integer, string, string, string, BooleanSerializer.INSTANCE, connectedMsSerializer,
                    firstResponseMsSerializer, probeMsSerializer, dnsMsSerializer, tcpMsSerializer, tlsMsSerializer,
                    integer, integer, integer, integer, integer, integer};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so this array is empty.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the shared singleton rather than a new serializer.
            return $serializer.INSTANCE;
        }
    }
}
