/*
 * Holds a remaining-time reading made of a unit string, an integer value and a warning flag, along
 * with the kotlinx.serialization serializer that reads and writes it. All three fields are
 * optional on the wire. deserialize records which element indexes it saw in a bitmask, and the
 * masked constructor falls back to "", 0 and false for any field not seen. serialize writes a
 * field only when it differs from that default or the format asks for defaults, so a round trip
 * through a format that drops defaults still yields an equal object. Companion.serializer() hands
 * out the single $serializer instance.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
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

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class TimeRemaining {
    public static final Companion Companion = new Companion();
    public final String unit;
    public final int value;
    public final boolean warning;

    // Used by the serializer; the bits of seen0 mark which fields were decoded.
    public TimeRemaining(int seen0, int value, String unit, boolean warning) {
        // Bit 1 is unit, bit 2 is value and bit 4 is warning, following the descriptor's element
        // order rather than this constructor's parameter order. For example, seen0 = 2 keeps only
        // the decoded value and yields unit "" and warning false.
        this.unit = (seen0 & 1) == 0 ? "" : unit;
        if ((seen0 & 2) == 0) { this.value = 0; } else { this.value = value; }
        if ((seen0 & 4) == 0) { this.warning = false; } else { this.warning = warning; }
    }

    public TimeRemaining() {
        this.unit = "";
        this.value = 0;
        this.warning = false;
    }

    @Override
    public final String toString() {
        return "TimeRemaining(unit=" + this.unit + ", value=" + this.value + ", warning=" + this.warning + ")";
    }

    @Override
    public final int hashCode() {
        // Combines the hashes of the same three fields that equals compares, so equal objects hash
        // equally.
        return Boolean.hashCode(this.warning) + HashUtils.hashInt(this.value, this.unit.hashCode() * 31, 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) { return true; }
        if (!(other instanceof TimeRemaining)) { return false; }
        TimeRemaining timeRemaining = (TimeRemaining) other;
        if (!Intrinsics.areEqual(this.unit, timeRemaining.unit) || this.value != timeRemaining.value || this.warning != timeRemaining.warning) {
            return false;
        }
        return true;
    }

    public static final class Companion {
        public final KSerializer serializer() { return TimeRemaining.$serializer.INSTANCE; }
    }

    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final int $stable;

        public static final $serializer INSTANCE;

        @Override
        public final KSerializer[] childSerializers() {
            // The order must match the descriptor's elements: a string for unit at 0, an int for
            // value at 1 and a boolean for warning at 2.
            return new KSerializer[]{StringSerializer.INSTANCE, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            $stable = 8;
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.TimeRemaining", serializer, 3);
            // The true flag marks each element optional, which lets deserialize accept input that
            // omits it.
            serialDescriptor.addElement("unit", true);
            serialDescriptor.addElement("value", true);
            serialDescriptor.addElement("warning", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        @Override
        public KSerializer[] typeParametersSerializers() { return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY; }

        @Override
        public final SerialDescriptor getDescriptor() { return descriptor; }

        @Override
        public final TimeRemaining deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            boolean decoding = true;
            boolean warning = false;
            int value = 0;
            // seen collects one bit per decoded element for the masked constructor; unit starts
            // null but is replaced by "" there if it is never decoded.
            int seen = 0;
            String unit = null;
            while (decoding) {
                int index = beginStructure.decodeElementIndex(descriptor2);
                // -1 means the decoder has no more elements, which ends the loop.
                if (index == -1) {
                    decoding = false;
                } else if (index == 0) {
                    unit = beginStructure.decodeStringElement(descriptor2, 0);
                    seen |= 1;
                } else if (index == 1) {
                    value = beginStructure.decodeIntElement(descriptor2, 1);
                    seen |= 2;
                } else {
                    // Any index outside 0 to 2 is rejected instead of being silently skipped.
                    if (index != 2) { throw new UnknownFieldException(index); }
                    warning = beginStructure.decodeBooleanElement(descriptor2, 2);
                    seen |= 4;
                }
            }
            beginStructure.endStructure(descriptor2);
            return new TimeRemaining(seen, value, unit, warning);
        }

        public final void serialize(Encoder encoder, TimeRemaining value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            // Skips unit when it is empty unless the output is configured to encode defaults; the
            // value and warning checks below follow the same rule with 0 and false.
            if (output.shouldEncodeElementDefault(descriptor2, 0) || !Intrinsics.areEqual(value.unit, "")) {
                output.encodeStringElement(descriptor2, 0, value.unit);
            }
            if (output.shouldEncodeElementDefault(descriptor2, 1) || value.value != 0) {
                output.encodeIntElement(descriptor2, 1, value.value);
            }
            if (output.shouldEncodeElementDefault(descriptor2, 2) || value.warning) {
                output.encodeBooleanElement(descriptor2, 2, value.warning);
            }
            output.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridges the untyped interface method to the typed overload; a value of any other
            // class fails the cast with ClassCastException.
            serialize(encoder, (TimeRemaining) value);
        }
    }
}
