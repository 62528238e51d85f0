/*
 * Models one network anomaly event and converts it to and from any kotlinx.serialization format.
 * The nested serializer is a shared singleton whose descriptor fixes seven element indexes;
 * serialize writes fields by those indexes, and deserialize reads them in any order while
 * recording each index in a bitmask. That bitmask goes to a dedicated constructor, which rejects
 * input lacking the timestamp or kind and sets every absent optional field to null. The Companion
 * hands out the singleton serializer, and equals, hashCode and toString cover the same seven
 * fields.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class AnomalyEvent {
    /**
     * Shared entry point: serializer() returns the singleton serializer that formats use to encode
     * and decode this type.
     */
    public static final Companion Companion = new Companion();

    /**
     * The timestamp and kind are required when decoding (wire keys "ts" and "kind"), and the
     * deserializing constructor guarantees both are set.
     */
    public final String timestamp;
    public final String kind;
    /**
     * The latency, throughput, reason, node and country code are optional on the wire and become
     * null when absent.
     */
    public final Integer latencyMs;
    public final Integer throughputKbps;
    public final String reason;
    public final String node;
    public final String countryCode;

    /**
     * Element indexes 0–6 must stay the same across the descriptor, childSerializers, serialize,
     * deserialize and the bitmask constructor. Adding or reordering a field means changing all
     * five together.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        public final void serialize(Encoder encoder, AnomalyEvent value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            CompositeEncoder encoderImpl = compositeEncoder;
            // The two required elements are always written, with no default check, because the
            // descriptor does not mark them optional.
            encoderImpl.encodeStringElement(serialDescriptor, 0, value.timestamp);
            encoderImpl.encodeStringElement(serialDescriptor, 1, value.kind);
            // 可选字段：为 null 时仅在要求输出默认值的情况下写出
            if (encoderImpl.shouldEncodeElementDefault(serialDescriptor, 2) || value.latencyMs != null) {
                encoderImpl.encodeNullableSerializableElement(serialDescriptor, 2, IntSerializer.INSTANCE, value.latencyMs);
            }
            if (encoderImpl.shouldEncodeElementDefault(serialDescriptor, 3) || value.throughputKbps != null) {
                encoderImpl.encodeNullableSerializableElement(serialDescriptor, 3, IntSerializer.INSTANCE, value.throughputKbps);
            }
            if (encoderImpl.shouldEncodeElementDefault(serialDescriptor, 4) || value.reason != null) {
                encoderImpl.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, value.reason);
            }
            if (encoderImpl.shouldEncodeElementDefault(serialDescriptor, 5) || value.node != null) {
                encoderImpl.encodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, value.node);
            }
            if (encoderImpl.shouldEncodeElementDefault(serialDescriptor, 6) || value.countryCode != null) {
                encoderImpl.encodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, value.countryCode);
            }
            // endStructure must follow every element write, because it closes the object that
            // beginStructure opened.
            compositeEncoder.endStructure(serialDescriptor);
        }

        /**
         * Bridge for the untyped GeneratedSerializer interface: an argument that is not an
         * AnomalyEvent fails the cast with ClassCastException.
         */
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (AnomalyEvent) value);
        }

        private $serializer() {
        }

        static {
            $stable = 8;
            // Seven elements are declared in index order. The second argument of addElement marks
            // an element optional, and each name is the wire key, so latencyMs travels as "ms" and
            // countryCode as "cc".
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.AnomalyEvent", INSTANCE, 7);
            generatedDescriptor.addElement("ts", false);
            generatedDescriptor.addElement("kind", false);
            generatedDescriptor.addElement("ms", true);
            generatedDescriptor.addElement("kbps", true);
            generatedDescriptor.addElement("reason", true);
            generatedDescriptor.addElement("node", true);
            generatedDescriptor.addElement("cc", true);
            descriptor = generatedDescriptor;
        }

        /**
         * There is one serializer per element index. The optional ones are wrapped as nullable so
         * that an explicit null in the input decodes instead of failing.
         */
        public KSerializer[] childSerializers() {
            KSerializer[] serializerArr = new KSerializer[7];
            KSerializer kSerializer = (KSerializer) StringSerializer.INSTANCE;
            serializerArr[0] = kSerializer;
            serializerArr[1] = kSerializer;
            serializerArr[2] = BuiltinSerializersKt.getNullable((KSerializer) IntSerializer.INSTANCE);
            serializerArr[3] = BuiltinSerializersKt.getNullable((KSerializer) IntSerializer.INSTANCE);
            serializerArr[4] = BuiltinSerializersKt.getNullable((KSerializer) StringSerializer.INSTANCE);
            serializerArr[5] = BuiltinSerializersKt.getNullable((KSerializer) StringSerializer.INSTANCE);
            serializerArr[6] = BuiltinSerializersKt.getNullable((KSerializer) StringSerializer.INSTANCE);
            return serializerArr;
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * The class has no type parameters, so no serializers are needed here.
         */
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Elements may arrive in any order. Each decoded index i sets bit 1 << i in bitMask, so
         * that the constructor can tell an absent element from one present with a null value.
         */
        public AnomalyEvent deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            int bitMask = 0;
            String timestamp = null;
            String kind = null;
            Integer latencyMs = null;
            Integer throughputKbps = null;
            String reason = null;
            String node = null;
            String countryCode = null;
            boolean reading = true;
            while (reading) {
                // -1 marks the end of the object. Any index outside 0–6 falls to the default
                // branch and throws UnknownFieldException.
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        timestamp = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                        bitMask |= 1;
                        continue;
                    case 1:
                        kind = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                        bitMask |= 2;
                        continue;
                    case 2:
                        // The value read so far is passed as the previous value, so a repeated key
                        // is resolved by the decoder rather than by this loop.
                        latencyMs = (Integer) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, IntSerializer.INSTANCE, latencyMs);
                        bitMask |= 4;
                        continue;
                    case 3:
                        throughputKbps = (Integer) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, IntSerializer.INSTANCE, throughputKbps);
                        bitMask |= 8;
                        continue;
                    case 4:
                        reason = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, reason);
                        bitMask |= 16;
                        continue;
                    case 5:
                        node = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, node);
                        bitMask |= 32;
                        continue;
                    case 6:
                        countryCode = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, countryCode);
                        bitMask |= 64;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            // The bitmask, not the null-ness of the locals, decides which fields count as present.
            return new AnomalyEvent(bitMask, timestamp, kind, latencyMs, throughputKbps, reason, node, countryCode);
        }
    }

    // 反序列化用：i 的各位标记哪些字段已读到，前两个字段必填
    public AnomalyEvent(int i, String timestamp, String kind, Integer latencyMs, Integer throughputKbps, String reason, String node, String countryCode) {
        // Bits 1 and 2 must both be set. For example, input holding only "ts" gives mask 1, and 1
        // & 3 = 1 ≠ 3, so the helper throws a missing-field error built from the descriptor. Input
        // with "ts", "kind" and "ms" gives mask 7, which passes.
        if (3 != (i & 3)) {
            PluginExceptionsKt.throwMissingFieldException(i, 3, $serializer.INSTANCE.getDescriptor());
            // The helper throws. This line only ends the branch for Java's flow analysis, so the
            // final fields below are definitely assigned.
            throw null;
        }
        this.timestamp = timestamp;
        this.kind = kind;
        // When a bit is clear, the field is set to null whatever the argument holds, so a missing
        // optional element always reads as null.
        if ((i & 4) == 0) {
            this.latencyMs = null;
        } else {
            this.latencyMs = latencyMs;
        }
        if ((i & 8) == 0) {
            this.throughputKbps = null;
        } else {
            this.throughputKbps = throughputKbps;
        }
        if ((i & 16) == 0) {
            this.reason = null;
        } else {
            this.reason = reason;
        }
        if ((i & 32) == 0) {
            this.node = null;
        } else {
            this.node = node;
        }
        if ((i & 64) == 0) {
            this.countryCode = null;
        } else {
            this.countryCode = countryCode;
        }
    }

    /**
     * Stores every argument as given, with no null checks. Callers must supply a non-null
     * timestamp, because hashCode dereferences it.
     */
    public AnomalyEvent(String timestamp, String kind, Integer latencyMs, Integer throughputKbps, String reason, String node, String countryCode) {
        this.timestamp = timestamp;
        this.kind = kind;
        this.latencyMs = latencyMs;
        this.throughputKbps = throughputKbps;
        this.reason = reason;
        this.node = node;
        this.countryCode = countryCode;
    }

    /**
     * Compares all seven fields with Intrinsics.areEqual, which treats two nulls as equal.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AnomalyEvent)) {
            return false;
        }
        AnomalyEvent other = (AnomalyEvent) object;
        return Intrinsics.areEqual((Object) this.timestamp, (Object) other.timestamp) && Intrinsics.areEqual((Object) this.kind, (Object) other.kind) && Intrinsics.areEqual((Object) this.latencyMs, (Object) other.latencyMs) && Intrinsics.areEqual((Object) this.throughputKbps, (Object) other.throughputKbps) && Intrinsics.areEqual((Object) this.reason, (Object) other.reason) && Intrinsics.areEqual((Object) this.node, (Object) other.node) && Intrinsics.areEqual((Object) this.countryCode, (Object) other.countryCode);
    }

    /**
     * Folds the fields in declaration order with the multiplier 31, and a null optional field
     * contributes 0. It uses the same fields as equals, so equal events hash alike.
     */
    public final int hashCode() {
        int iMixString = HashUtils.mixString(this.timestamp.hashCode() * 31, 31, this.kind);
        int iHashCode = (iMixString + (this.latencyMs == null ? 0 : this.latencyMs.hashCode())) * 31;
        int iHashCode2 = (iHashCode + (this.throughputKbps == null ? 0 : this.throughputKbps.hashCode())) * 31;
        String str = this.reason;
        int iHashCode3 = (iHashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.node;
        int iHashCode4 = (iHashCode3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.countryCode;
        return iHashCode4 + (str3 != null ? str3.hashCode() : 0);
    }

    /**
     * Labels follow the wire keys (ts, ms, kbps, cc) rather than the field names.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("AnomalyEvent(ts=");
        sb.append(this.timestamp).append(", kind=").append(this.kind).append(", ms=").append(this.latencyMs).append(", kbps=");
        sb.append(this.throughputKbps).append(", reason=").append(this.reason).append(", node=").append(this.node).append(", cc=");
        return MiscUtils.appendTwoStrings(sb, this.countryCode, ")");
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The same singleton is returned on every call.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
