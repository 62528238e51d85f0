/*
 * Models an anomaly report, a set of device and app metadata strings plus a list of AnomalyEvent,
 * and converts it to and from kotlinx.serialization formats. The nested singleton serializer
 * writes each field only when it differs from its default, unless the format asks for defaults. It
 * decodes the ten elements in any order into a bitmask, and the bitmask constructor then fills
 * every absent field with its default, so no field is required. The events list is handled through
 * a list serializer kept in a static array indexed by element. copyForUserReport builds a
 * user-initiated variant of an existing report.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.collections.EmptyList;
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
public final class AnomalyReport {
    public static final Companion Companion = new Companion();
    /**
     * Indexed by element number: only slot 7 (events) holds a serializer, a list serializer
     * wrapping AnomalyEvent's. childSerializers and deserialize both read slot 7, so it must stay
     * aligned with the descriptor index of "events".
     */
    public static final KSerializer[] eventSerializers = {null, null, null, null, null, null, null,
            new ArrayListSerializer(AnomalyEvent.$serializer.INSTANCE), null, null};

    /**
     * Decoding defaults when a key is absent: reportType "anomaly", platform "android", the other
     * strings "", events the empty list, and supportReportId and reportProcess null.
     */
    public final String reportType;
    public final String platform;
    public final String deviceId;
    public final String appVersion;
    public final String osVersion;
    public final String timestamp;
    public final String triggerKind;
    public final List<AnomalyEvent> events;
    public final String supportReportId;
    public final String reportProcess;

    /**
     * The singleton serializer, whose descriptor is built once in the static block. Element
     * indexes 0–9 must match across the descriptor, childSerializers, serialize, deserialize and
     * the bitmask constructor.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        /**
         * Each field is omitted when it equals its decoding default, unless the format requests
         * defaults. For example, a report whose reportType is "anomaly" and platform "android"
         * produces neither key, and decoding it restores both values.
         */
        public final void serialize(Encoder encoder, AnomalyReport value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            Companion companion = AnomalyReport.Companion;
            // 与默认值相同的字段不写出，除非要求输出默认值
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual((Object) value.reportType, (Object) "anomaly")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 0, value.reportType);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual((Object) value.platform, (Object) "android")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 1, value.platform);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || !Intrinsics.areEqual((Object) value.deviceId, (Object) "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 2, value.deviceId);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || !Intrinsics.areEqual((Object) value.appVersion, (Object) "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 3, value.appVersion);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || !Intrinsics.areEqual((Object) value.osVersion, (Object) "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 4, value.osVersion);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || !Intrinsics.areEqual((Object) value.timestamp, (Object) "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 5, value.timestamp);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || !Intrinsics.areEqual((Object) value.triggerKind, (Object) "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 6, value.triggerKind);
            }
            // areEqual uses List.equals, so any empty events list matches EmptyList and is left
            // out, not just the singleton instance.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || !Intrinsics.areEqual((Object) value.events, (Object) EmptyList.INSTANCE)) {
                KSerializer eventsSerializer = AnomalyReport.eventSerializers[7];
                compositeEncoder.encodeSerializableElement(serialDescriptor, 7, eventsSerializer, value.events);
            }
            // These two fields are written only when non-null, with no shouldEncodeElementDefault
            // check. A null value therefore never appears in the output, even when defaults are
            // requested.
            if (value.supportReportId != null) {
                compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, value.supportReportId);
            }
            if (value.reportProcess != null) {
                compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 9, StringSerializer.INSTANCE, value.reportProcess);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (AnomalyReport) value);
        }

        private $serializer() {
        }

        static {
            $stable = 8;
            // All ten elements are marked optional, and their wire keys are snake_case, for
            // example deviceId travels as "device_id".
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.AnomalyReport", INSTANCE, 10);
            generatedDescriptor.addElement("report_type", true);
            generatedDescriptor.addElement("platform", true);
            generatedDescriptor.addElement("device_id", true);
            generatedDescriptor.addElement("app_version", true);
            generatedDescriptor.addElement("os_version", true);
            generatedDescriptor.addElement("timestamp", true);
            generatedDescriptor.addElement("trigger_kind", true);
            generatedDescriptor.addElement("events", true);
            generatedDescriptor.addElement("support_report_id", true);
            generatedDescriptor.addElement("report_process", true);
            descriptor = generatedDescriptor;
        }

        /**
         * Slot 7 comes from eventSerializers, and slots 8 and 9 are nullable strings, so an
         * explicit null in the input decodes for those two.
         */
        public KSerializer[] childSerializers() {
            KSerializer[] serializers = AnomalyReport.eventSerializers;
            KSerializer[] serializerArr = new KSerializer[10];
            KSerializer kSerializer = (KSerializer) StringSerializer.INSTANCE;
            serializerArr[0] = kSerializer;
            serializerArr[1] = kSerializer;
            serializerArr[2] = kSerializer;
            serializerArr[3] = kSerializer;
            serializerArr[4] = kSerializer;
            serializerArr[5] = kSerializer;
            serializerArr[6] = kSerializer;
            serializerArr[7] = serializers[7];
            serializerArr[8] = BuiltinSerializersKt.getNullable((KSerializer) StringSerializer.INSTANCE);
            serializerArr[9] = BuiltinSerializersKt.getNullable((KSerializer) StringSerializer.INSTANCE);
            return serializerArr;
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Every element is optional, so any subset of keys is accepted, including an empty object.
         * Each decoded index i sets bit 1 << i in bitMask.
         */
        public AnomalyReport deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            KSerializer[] serializers = AnomalyReport.eventSerializers;
            String supportReportId = null;
            String reportProcess = null;
            String reportType = null;
            String platform = null;
            String deviceId = null;
            String appVersion = null;
            String osVersion = null;
            String timestamp = null;
            String triggerKind = null;
            List events = null;
            int bitMask = 0;
            boolean reading = true;
            while (reading) {
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        reportType = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                        bitMask |= 1;
                        break;
                    case 1:
                        platform = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                        bitMask |= 2;
                        break;
                    case 2:
                        deviceId = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                        bitMask |= 4;
                        break;
                    case 3:
                        appVersion = compositeDecoder.decodeStringElement(serialDescriptor, 3);
                        bitMask |= 8;
                        break;
                    case 4:
                        osVersion = compositeDecoder.decodeStringElement(serialDescriptor, 4);
                        bitMask |= 16;
                        break;
                    case 5:
                        timestamp = compositeDecoder.decodeStringElement(serialDescriptor, 5);
                        bitMask |= 32;
                        break;
                    case 6:
                        triggerKind = compositeDecoder.decodeStringElement(serialDescriptor, 6);
                        bitMask |= 64;
                        break;
                    case 7:
                        // Decodes the events with the list serializer from slot 7, passing the
                        // list read so far as the previous value.
                        events = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 7, serializers[7], events);
                        bitMask |= 128;
                        break;
                    case 8:
                        supportReportId = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, supportReportId);
                        bitMask |= 256;
                        break;
                    case 9:
                        reportProcess = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 9, StringSerializer.INSTANCE, reportProcess);
                        bitMask |= 512;
                        break;
                    // An index outside 0–9 means the decoder reported an element this descriptor
                    // does not define.
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            // The bitmask, not the locals, decides which fields take decoded values and which take
            // defaults.
            return new AnomalyReport(bitMask, reportType, platform, deviceId, appVersion, osVersion, timestamp, triggerKind, events, supportReportId, reportProcess);
        }
    }

    // 反序列化用：i 的各位标记哪些字段已读到，缺失的字段取默认值
    public AnomalyReport(int i, String reportType, String platform, String deviceId, String appVersion, String osVersion, String timestamp, String triggerKind, List events, String supportReportId, String reportProcess) {
        // Here a clear bit means "use the default". For example, input holding only "device_id"
        // gives mask 4, so deviceId is decoded and every other field takes its default.
        this.reportType = (i & 1) == 0 ? "anomaly" : reportType;
        if ((i & 2) == 0) {
            this.platform = "android";
        } else {
            this.platform = platform;
        }
        if ((i & 4) == 0) {
            this.deviceId = "";
        } else {
            this.deviceId = deviceId;
        }
        if ((i & 8) == 0) {
            this.appVersion = "";
        } else {
            this.appVersion = appVersion;
        }
        if ((i & 16) == 0) {
            this.osVersion = "";
        } else {
            this.osVersion = osVersion;
        }
        if ((i & 32) == 0) {
            this.timestamp = "";
        } else {
            this.timestamp = timestamp;
        }
        if ((i & 64) == 0) {
            this.triggerKind = "";
        } else {
            this.triggerKind = triggerKind;
        }
        // A missing "events" key yields the empty list, never null.
        if ((i & 128) == 0) {
            this.events = EmptyList.INSTANCE;
        } else {
            this.events = events;
        }
        // Absent optional strings stay null, matching the serializer, which omits them when they
        // are null.
        if ((i & 256) == 0) {
            this.supportReportId = null;
        } else {
            this.supportReportId = supportReportId;
        }
        if ((i & 512) == 0) {
            this.reportProcess = null;
        } else {
            this.reportProcess = reportProcess;
        }
    }

    /**
     * Only triggerKind and events are null-checked, and a null in either throws immediately. The
     * other arguments are stored as given.
     */
    public AnomalyReport(String reportType, String platform, String deviceId, String appVersion, String osVersion, String timestamp, String triggerKind, List<AnomalyEvent> events, String supportReportId, String reportProcess) {
        Intrinsics.checkNotNullParameter(triggerKind, "triggerKind");
        Intrinsics.checkNotNullParameter(events, "events");
        this.reportType = reportType;
        this.platform = platform;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.timestamp = timestamp;
        this.triggerKind = triggerKind;
        this.events = events;
        this.supportReportId = supportReportId;
        this.reportProcess = reportProcess;
    }

    // 复制为用户上报：mask 中置位的字段保留原值，否则取传入值或固定值
    public static AnomalyReport copyForUserReport(AnomalyReport report, String deviceId, String osVersion, String supportReportId, int mask) {
        // Mask bits use the same positions as the deserialization bitmask: 4 deviceId, 8
        // appVersion, 16 osVersion, 64 triggerKind, 256 supportReportId, 512 reportProcess. A set
        // bit keeps the report's value. reportType, platform, timestamp and events are always
        // copied. For example, mask 260 (4 | 256) keeps deviceId and supportReportId and takes
        // osVersion from the argument.
        String reportType = report.reportType;
        String platform = report.platform;
        String newDeviceId = (mask & 4) != 0 ? report.deviceId : deviceId;
        // With bit 8 clear, appVersion becomes this fixed literal rather than a value supplied by
        // the caller.
        String appVersion = (mask & 8) != 0 ? report.appVersion : "1.0.80";
        String newOsVersion = (mask & 16) != 0 ? report.osVersion : osVersion;
        String timestamp = report.timestamp;
        // With bit 64 clear, triggerKind is set to "user_reported" and reportProcess, if bit 512
        // is also clear, to "app".
        String triggerKind = (mask & 64) != 0 ? report.triggerKind : "user_reported";
        List<AnomalyEvent> events = report.events;
        String newSupportReportId = (mask & 256) != 0 ? report.supportReportId : supportReportId;
        String reportProcess = (mask & 512) != 0 ? report.reportProcess : "app";
        // This goes through the checking constructor, so a source report holding a null events
        // list or triggerKind makes the copy throw.
        return new AnomalyReport(reportType, platform, newDeviceId, appVersion, newOsVersion, timestamp, triggerKind, events, newSupportReportId, reportProcess);
    }

    /**
     * Compares all ten fields, including the events list by List.equals, with null-safe
     * Intrinsics.areEqual.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AnomalyReport)) {
            return false;
        }
        AnomalyReport other = (AnomalyReport) object;
        return Intrinsics.areEqual((Object) this.reportType, (Object) other.reportType) && Intrinsics.areEqual((Object) this.platform, (Object) other.platform) && Intrinsics.areEqual((Object) this.deviceId, (Object) other.deviceId) && Intrinsics.areEqual((Object) this.appVersion, (Object) other.appVersion) && Intrinsics.areEqual((Object) this.osVersion, (Object) other.osVersion) && Intrinsics.areEqual((Object) this.timestamp, (Object) other.timestamp) && Intrinsics.areEqual((Object) this.triggerKind, (Object) other.triggerKind) && Intrinsics.areEqual((Object) this.events, (Object) other.events) && Intrinsics.areEqual((Object) this.supportReportId, (Object) other.supportReportId) && Intrinsics.areEqual((Object) this.reportProcess, (Object) other.reportProcess);
    }

    /**
     * Folds the seven strings, then the events list, then the two nullable strings, in declaration
     * order with the multiplier 31. reportType is dereferenced directly, so it must be non-null.
     */
    public final int hashCode() {
        int iMixString = HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(this.reportType.hashCode() * 31, 31, this.platform), 31, this.deviceId), 31, this.appVersion), 31, this.osVersion), 31, this.timestamp), 31, this.triggerKind);
        int iMixList = HashUtils.mixList(this.events, iMixString, 31);
        int iHashCode = (iMixList + (this.supportReportId == null ? 0 : this.supportReportId.hashCode())) * 31;
        String str = this.reportProcess;
        return iHashCode + (str != null ? str.hashCode() : 0);
    }

    /**
     * Lists every field by its Kotlin-side name, including the full events list through that
     * list's own toString.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("AnomalyReport(reportType=");
        sb.append(this.reportType).append(", platform=").append(this.platform).append(", deviceId=").append(this.deviceId).append(", appVersion=");
        sb.append(this.appVersion).append(", osVersion=").append(this.osVersion).append(", timestamp=").append(this.timestamp).append(", triggerKind=");
        sb.append(this.triggerKind).append(", events=").append(this.events).append(", supportReportId=").append(this.supportReportId).append(", reportProcess=");
        return MiscUtils.appendTwoStrings(sb, this.reportProcess, ")");
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Typed accessor returning the singleton serializer used for encoding and decoding
         * reports.
         */
        public final KSerializer<AnomalyReport> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
