/*
 * Defines an immutable crash-report value and the kotlinx.serialization serializer that maps it to
 * and from a snake_case structured form such as JSON. Callers build a report with the
 * eleven-argument constructor, which fixes reportType and platform to their defaults. The
 * serializer writes fields by descriptor index. It reads them back into locals, records each index
 * it sees as a bit in an int mask, and hands that mask to the second constructor. That constructor
 * rejects input that lacks a required field and fills in defaults for the three optional ones.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class CrashReport {
    /**
     * Entry point for callers that need the serializer; it returns the single $serializer
     * instance.
     */
    public static final Companion Companion = new Companion();

    public final String reportType;

    public final String platform;

    public final String timestamp;

    public final String deviceId;

    public final String deviceModel;

    public final String osVersion;

    public final String appVersion;

    public final String build;

    public final String crashType;

    public final String exceptionName;

    public final String reason;

    /**
     * Encoded and decoded as a whole list through the list serializer held at index 11 of
     * $childSerializers.
     */
    public final List<String> stackTrace;

    public final String tunnelState;

    /**
     * Indexed by descriptor element position. Only slot 11 needs a serializer object, because the
     * other twelve elements are plain strings that the encoder writes directly. Reordering fields
     * means moving this entry to match.
     */
    public static final KSerializer[] $childSerializers = {null, null, null, null, null, null, null, null, null, null, null, new ArrayListSerializer(StringSerializer.INSTANCE), null};

    /**
     * Reads and writes CrashReport element by element. The addElement order in the static block
     * sets each field's index, and that index is used as a case label, a bit position in the seen
     * mask and a slot in $childSerializers, so all four must stay in step.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // Thirteen elements. The boolean on each addElement marks the element as optional:
            // true for report_type, platform and tunnel_state, which have defaults in the mask
            // constructor.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.CrashReport", instance, 13);
            generatedDescriptor.addElement("report_type", true);
            generatedDescriptor.addElement("platform", true);
            generatedDescriptor.addElement("timestamp", false);
            generatedDescriptor.addElement("device_id", false);
            generatedDescriptor.addElement("device_model", false);
            generatedDescriptor.addElement("os_version", false);
            generatedDescriptor.addElement("app_version", false);
            generatedDescriptor.addElement("build", false);
            generatedDescriptor.addElement("crash_type", false);
            generatedDescriptor.addElement("exception_name", false);
            generatedDescriptor.addElement("reason", false);
            generatedDescriptor.addElement("stack_trace", false);
            generatedDescriptor.addElement("tunnel_state", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Reuses the shared list serializer so the descriptor's element kinds agree with what
            // deserialize and serialize actually use for stack_trace.
            KSerializer stackTraceSerializer = CrashReport.$childSerializers[11];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stackTraceSerializer, stringSerializer};
        }

        @Override
        public final CrashReport deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            KSerializer[] childSerializers = CrashReport.$childSerializers;
            // Every local starts null; a required field that never arrives stays null, but the
            // mask check in the constructor throws before it can be stored.
            boolean reading = true;
            String reportType = null;
            String platform = null;
            String timestamp = null;
            String deviceId = null;
            String deviceModel = null;
            String osVersion = null;
            String appVersion = null;
            String build = null;
            String crashType = null;
            String exceptionName = null;
            String reason = null;
            List stackTrace = null;
            String tunnelState = null;
            // Bit i is set when element i is decoded, e.g. reading stack_trace sets 1 << 11 =
            // 2048.
            int seen = 0;
            while (reading) {
                // Returns -1 once the input has no more elements, which ends the loop; elements
                // may arrive in any order.
                int index = composite.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        reportType = composite.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        platform = composite.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        timestamp = composite.decodeStringElement(descriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        deviceId = composite.decodeStringElement(descriptor, 3);
                        seen |= 8;
                        break;
                    case 4:
                        deviceModel = composite.decodeStringElement(descriptor, 4);
                        seen |= 16;
                        break;
                    case 5:
                        osVersion = composite.decodeStringElement(descriptor, 5);
                        seen |= 32;
                        break;
                    case 6:
                        appVersion = composite.decodeStringElement(descriptor, 6);
                        seen |= 64;
                        break;
                    case 7:
                        build = composite.decodeStringElement(descriptor, 7);
                        seen |= 128;
                        break;
                    case 8:
                        crashType = composite.decodeStringElement(descriptor, 8);
                        seen |= 256;
                        break;
                    case 9:
                        exceptionName = composite.decodeStringElement(descriptor, 9);
                        seen |= 512;
                        break;
                    case 10:
                        reason = composite.decodeStringElement(descriptor, 10);
                        seen |= 1024;
                        break;
                    case 11:
                        // Passes the current list as the old value, so the library can merge into
                        // it if the same key appears twice.
                        stackTrace = (List) composite.decodeSerializableElement(descriptor, 11, childSerializers[11], stackTrace);
                        seen |= 2048;
                        break;
                    case 12:
                        tunnelState = composite.decodeStringElement(descriptor, 12);
                        seen |= 4096;
                        break;
                    // An index outside 0..12 cannot be mapped to a field, so decoding fails
                    // instead of silently dropping data.
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(descriptor);
            // The constructor, not this method, decides whether the collected values are complete.
            return new CrashReport(seen, reportType, platform, timestamp, deviceId, deviceModel, osVersion, appVersion, build, crashType, exceptionName, reason, stackTrace, tunnelState);
        }

        /**
         * Optional fields equal to their defaults are skipped unless the format asks for defaults
         * to be encoded; a reader then restores them through the mask constructor, so the round
         * trip gives an equal object.
         */
        public final void serialize(Encoder encoder, CrashReport value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            Companion companion = CrashReport.Companion;
            if(composite.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(value.reportType, "crash"))
                composite.encodeStringElement(descriptor, 0, value.reportType);
            if(composite.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(value.platform, "android"))
                composite.encodeStringElement(descriptor, 1, value.platform);
            // Elements 2 to 11 are required on input, so they are always written.
            composite.encodeStringElement(descriptor, 2, value.timestamp);
            composite.encodeStringElement(descriptor, 3, value.deviceId);
            composite.encodeStringElement(descriptor, 4, value.deviceModel);
            composite.encodeStringElement(descriptor, 5, value.osVersion);
            composite.encodeStringElement(descriptor, 6, value.appVersion);
            composite.encodeStringElement(descriptor, 7, value.build);
            composite.encodeStringElement(descriptor, 8, value.crashType);
            composite.encodeStringElement(descriptor, 9, value.exceptionName);
            composite.encodeStringElement(descriptor, 10, value.reason);
            composite.encodeSerializableElement(descriptor, 11, CrashReport.$childSerializers[11], value.stackTrace);
            // Compared with the same default the mask constructor assigns when tunnel_state is
            // absent, so omitting it here loses nothing.
            if(composite.shouldEncodeElementDefault(descriptor, 12) || !Intrinsics.areEqual(value.tunnelState, ""))
                composite.encodeStringElement(descriptor, 12, value.tunnelState);
            composite.endStructure(descriptor);
        }

        /**
         * Bridge for the untyped serializer interface; a value that is not a CrashReport fails
         * with ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (CrashReport) value);
        }

        /**
         * CrashReport has no type parameters, so no serializers are needed here.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * reportType and platform cannot be set from here; they always take their default values, and
     * only decoded input can carry other values.
     */
    public CrashReport(String timestamp,  String deviceId, String deviceModel, String osVersion,  String appVersion, String build, String crashType, String exceptionName, String reason, List<String> stackTrace, String tunnelState) {
        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        Intrinsics.checkNotNullParameter(osVersion, "osVersion");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(exceptionName, "exceptionName");
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(tunnelState, "tunnelState");
        this.reportType = "crash";
        this.platform = "android";
        this.timestamp = timestamp;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.build = build;
        this.crashType = crashType;
        this.exceptionName = exceptionName;
        this.reason = reason;
        this.stackTrace = stackTrace;
        this.tunnelState = tunnelState;
    }

    /**
     * Used by deserialize. Example: input without report_type and tunnel_state gives seen = 0xFFE.
     * The mask check passes because bits 2..11 are all set, and bits 0 and 12 are clear, so
     * reportType becomes "crash" and tunnelState gets its default.
     */
    public CrashReport(int seen, String reportType, String platform, String timestamp, String deviceId, String deviceModel, String osVersion, String appVersion, String build, String crashType, String exceptionName, String reason, List<String> stackTrace, String tunnelState) {
        // bits 2..11 mark the fields that have no default value
        if(0xFFC != (seen & 0xFFC)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0xFFC, $serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException always throws; this statement only lets Java see that the
            // final fields need no assignment on this path.
            throw null;
        }
        if(0 == (1 & seen))
        {
            this.reportType = "crash";
        } else {
            this.reportType = reportType;
        }
        if(0 == (2 & seen))
            this.platform = "android";
        else
            this.platform = platform;
        this.timestamp = timestamp;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.build = build;
        this.crashType = crashType;
        this.exceptionName = exceptionName;
        this.reason = reason;
        this.stackTrace = stackTrace;
        // Bit 12 (0x1000) is tunnel_state; when it is clear the default is used, matching what
        // serialize leaves out.
        if(0 == (0x1000 & seen))
            this.tunnelState = "";
        else
            this.tunnelState = tunnelState;
    }

    /**
     * Compares all thirteen fields in declaration order with null-tolerant equality, stopping at
     * the first difference.
     */
    @Override
    public final boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(!(obj instanceof CrashReport))
            return false;
        CrashReport crashreport = (CrashReport)obj;
        if(!Intrinsics.areEqual(reportType, crashreport.reportType))
            return false;
        if(!Intrinsics.areEqual(platform, crashreport.platform))
            return false;
        if(!Intrinsics.areEqual(timestamp, crashreport.timestamp))
            return false;
        if(!Intrinsics.areEqual(deviceId, crashreport.deviceId))
            return false;
        if(!Intrinsics.areEqual(deviceModel, crashreport.deviceModel))
            return false;
        if(!Intrinsics.areEqual(osVersion, crashreport.osVersion))
            return false;
        if(!Intrinsics.areEqual(appVersion, crashreport.appVersion))
            return false;
        if(!Intrinsics.areEqual(build, crashreport.build))
            return false;
        if(!Intrinsics.areEqual(crashType, crashreport.crashType))
            return false;
        if(!Intrinsics.areEqual(exceptionName, crashreport.exceptionName))
            return false;
        if(!Intrinsics.areEqual(reason, crashreport.reason))
            return false;
        if(!Intrinsics.areEqual(stackTrace, crashreport.stackTrace))
            return false;
        if(!Intrinsics.areEqual(tunnelState, crashreport.tunnelState))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the string fields in declaration order with multiplier 31. reportType is
        // dereferenced directly, so it must not be null here.
        int hash = HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(reportType.hashCode() * 31, 31, platform), 31, timestamp), 31, deviceId), 31, deviceModel),
                31, osVersion), 31, appVersion), 31, build), 31, crashType), 31, exceptionName), 31, reason);
        // The stack trace joins the hash after reason, keeping the order that equals uses.
        int withStackTrace = HashUtils.combineObject(stackTrace, hash, 31);
        // tunnelState is added last without another multiply, so it also must not be null.
        return tunnelState.hashCode() + withStackTrace;
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order; the final value and closing parenthesis go
        // through MiscUtils.appendTwoStrings.
        return MiscUtils.appendTwoStrings(new StringBuilder("CrashReport(reportType=").append(reportType).append(", platform=").append(platform)
                .append(", timestamp=").append(timestamp).append(", deviceId=").append(deviceId).append(", deviceModel=").append(deviceModel)
                .append(", osVersion=").append(osVersion).append(", appVersion=").append(appVersion).append(", build=").append(build)
                .append(", crashType=").append(crashType).append(", exceptionName=").append(exceptionName).append(", reason=").append(reason)
                .append(", stackTrace=").append(stackTrace).append(", tunnelState="), tunnelState, ")");
    }
}
