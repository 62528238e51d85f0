/*
 * Carries six inputs, five maps from string keys to doubles plus a nullable country string, and
 * serializes them under snake_case element names through the nested $serializer. Decoding sets one
 * seen-bit per element and passes the mask to the mask constructor, which requires all six
 * elements. Encoding hands all six elements to the encoder in index order with no
 * default-skipping. The plain constructor stores values as given for code that builds inputs
 * directly. equals and hashCode both cover every field.
 */
package com.jalsavik.aegissole.core.shared;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Inputs payload made of per-key metric maps plus the user's country.
 */
@Serializable
public final class NativeInputs {
    public static final Companion Companion = new Companion();
    /**
     * Slot i serializes element i. The five map slots each use LinkedHashMapSerializer with string
     * keys and double values, so decoded maps keep the key order of the payload. Slot 3 stays null
     * because userCountry is handled with StringSerializer directly.
     */
    public static final KSerializer[] $childSerializers;
    public final Map latencyMs;
    public final Map jitterMs;
    public final Map loadHint;
    public final String userCountry;
    public final Map lossRate;
    public final Map ttfbMs;

    static {
        StringSerializer keySerializer;
        DoubleSerializer valueSerializer;
        $childSerializers = new KSerializer[]{
                new LinkedHashMapSerializer(keySerializer = StringSerializer.INSTANCE, valueSerializer = DoubleSerializer.INSTANCE),
                new LinkedHashMapSerializer(keySerializer, valueSerializer), new LinkedHashMapSerializer(keySerializer, valueSerializer),
                null, new LinkedHashMapSerializer(keySerializer, valueSerializer),
                new LinkedHashMapSerializer(keySerializer, valueSerializer)};
    }

    /** Deserialization constructor; {@code seenMask} flags which elements were present. */
    public NativeInputs(int seenMask, Map latencyMs, Map jitterMs, Map loadHint, String userCountry, Map lossRate,
            Map ttfbMs) {
        // 0x3f is six bits, one per element, and every element is required. For example, a payload
        // lacking ttfb_ms gives a mask of 0x1f = 31; since 63 != 31, a missing-field exception is
        // raised. userCountry counts as present when it arrives as an explicit null.
        if (63 != (seenMask & 0x3f)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 63, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.latencyMs = latencyMs;
        this.jitterMs = jitterMs;
        this.loadHint = loadHint;
        this.userCountry = userCountry;
        this.lossRate = lossRate;
        this.ttfbMs = ttfbMs;
    }

    /**
     * Stores all six values as given; unlike the decoding path, nothing here checks that any of
     * them is present.
     */
    public NativeInputs(Map latencyMs, Map jitterMs, Map loadHint, String userCountry, Map lossRate, Map ttfbMs) {
        this.latencyMs = latencyMs;
        this.jitterMs = jitterMs;
        this.loadHint = loadHint;
        this.userCountry = userCountry;
        this.lossRate = lossRate;
        this.ttfbMs = ttfbMs;
    }

    /**
     * Compares the six fields in declaration order with null-aware equality and returns false at
     * the first one that differs.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NativeInputs)) {
            return false;
        }
        NativeInputs inputs = (NativeInputs) o;
        Map otherLatencyMs = inputs.latencyMs;
        if (!Intrinsics.areEqual(this.latencyMs, otherLatencyMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(jitterMs, inputs.jitterMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(loadHint, inputs.loadHint)) {
            return false;
        }
        if (!Intrinsics.areEqual(userCountry, inputs.userCountry)) {
            return false;
        }
        if (!Intrinsics.areEqual(lossRate, inputs.lossRate)) {
            return false;
        }
        if (!Intrinsics.areEqual(ttfbMs, inputs.ttfbMs)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes the 31-based polynomial ((((h0*31 + h1)*31 + h2)*31 + c)*31 + h4)*31 + h5,
        // where c is the country hash or 0 when null, with int overflow wrapping. For example,
        // with every map hash 1 and a null country the steps give 31, 992, 30783, 954273, 29582494
        // and finally 29582495.
        int hash = latencyMs.hashCode() * 31;
        int withJitter = (jitterMs.hashCode() + hash) * 31;
        int withLoad = (loadHint.hashCode() + withJitter) * 31;
        String userCountry = this.userCountry;
        int withCountry = (withLoad + (userCountry == null ? 0 : userCountry.hashCode())) * 31;
        int withLoss = (lossRate.hashCode() + withCountry) * 31;
        return ttfbMs.hashCode() + withLoss;
    }

    @Override
    public final String toString() {
        return "NativeInputs(latencyMs=" + latencyMs + ", jitterMs=" + jitterMs + ", loadHint=" + loadHint
                + ", userCountry=" + userCountry + ", lossRate=" + lossRate + ", ttfbMs=" + ttfbMs + ")";
    }

    /**
     * Singleton serializer that maps NativeInputs to and from an encoder or decoder using the
     * descriptor built below.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Element names are snake_case (latency_ms, user_country and so on), so the wire keys
            // differ from the Java field names. All six elements are marked non-optional.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor(
                    "com.jalsavik.aegissole.core.shared.NativeInputs", INSTANCE, 6);
            generated.addElement("latency_ms", false);
            generated.addElement("jitter_ms", false);
            generated.addElement("load_hint", false);
            generated.addElement("user_country", false);
            generated.addElement("loss_rate", false);
            generated.addElement("ttfb_ms", false);
            descriptor = generated;
        }

        /**
         * Reads elements in any order and ORs in bit 1 << index for each one. Index -1 ends the
         * loop, and any other unknown index throws UnknownFieldException. The check that all six
         * were seen happens in the mask constructor.
         */
        @Override
        public final NativeInputs deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            KSerializer[] childSerializers = NativeInputs.$childSerializers;
            int seen = 0;
            Map latencyMs = null;
            Map jitterMs = null;
            Map loadHint = null;
            String userCountry = null;
            Map lossRate = null;
            Map ttfbMs = null;
            int reading = 1;
            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = 0;
                        continue;
                    case 0:
                        // Each map read passes the value decoded so far as the previous value, so
                        // a repeated key reaches the map serializer along with the earlier result.
                        latencyMs = (Map) input.decodeSerializableElement(descriptor, 0, childSerializers[0], latencyMs);
                        seen |= 1;
                        continue;
                    case 1:
                        jitterMs = (Map) input.decodeSerializableElement(descriptor, 1, childSerializers[1], jitterMs);
                        seen |= 2;
                        continue;
                    case 2:
                        loadHint = (Map) input.decodeSerializableElement(descriptor, 2, childSerializers[2], loadHint);
                        seen |= 4;
                        continue;
                    case 3:
                        // userCountry goes through the nullable string serializer, so an explicit
                        // null is accepted and still sets bit 8.
                        userCountry = (String) input.decodeNullableSerializableElement(descriptor, 3,
                                StringSerializer.INSTANCE, userCountry);
                        seen |= 8;
                        continue;
                    case 4:
                        lossRate = (Map) input.decodeSerializableElement(descriptor, 4, childSerializers[4], lossRate);
                        seen |= 0x10;
                        continue;
                    case 5:
                        ttfbMs = (Map) input.decodeSerializableElement(descriptor, 5, childSerializers[5], ttfbMs);
                        seen |= 0x20;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // Worked example: all six elements present gives seen = 1|2|4|8|0x10|0x20 = 63, which
            // passes the constructor's check.
            return new NativeInputs(seen, latencyMs, jitterMs, loadHint, userCountry, lossRate, ttfbMs);
        }

        /**
         * Hands every element to the encoder in index order with no check for defaults. A null
         * userCountry goes through encodeNullableSerializableElement, and each map uses its slot's
         * serializer.
         */
        public final void serialize(Encoder encoder, NativeInputs value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            KSerializer[] childSerializers = NativeInputs.$childSerializers;
            KSerializer latencySerializer = childSerializers[0];
            CompositeEncoder writer = output;
            writer.encodeSerializableElement(descriptor, 0, latencySerializer, value.latencyMs);
            writer.encodeSerializableElement(descriptor, 1, childSerializers[1], value.jitterMs);
            writer.encodeSerializableElement(descriptor, 2, childSerializers[2], value.loadHint);
            writer.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, value.userCountry);
            writer.encodeSerializableElement(descriptor, 4, childSerializers[4], value.lossRate);
            writer.encodeSerializableElement(descriptor, 5, childSerializers[5], value.ttfbMs);
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (NativeInputs) o);
        }

        private $serializer() {}

        /**
         * Returns serializers in descriptor order, taking the five map slots from
         * $childSerializers and using a nullable string serializer for slot 3.
         */
        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] childSerializers = NativeInputs.$childSerializers;
            return new KSerializer[]{childSerializers[0], childSerializers[1], childSerializers[2],
                    BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), childSerializers[4], childSerializers[5]};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    /**
     * Gives callers the NativeInputs serializer as a KSerializer without naming $serializer.
     */
    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
