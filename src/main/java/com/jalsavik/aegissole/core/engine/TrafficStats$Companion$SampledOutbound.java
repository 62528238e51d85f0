/*
 * Carries one sampled traffic entry: a tag with uplink and downlink longs. The nested $serializer,
 * returned by Companion.serializer(), maps it to and from kotlinx.serialization formats. All three
 * elements are required. Encoding always writes tag, uplink and downlink. Decoding collects
 * whatever elements the decoder offers into a bit mask, and the constructor checks that mask
 * against 7 before storing the values. equals, hashCode and toString cover the same three fields.
 */
package com.jalsavik.aegissole.core.engine;

import app.core.MiscUtils;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class TrafficStats$Companion$SampledOutbound {
    public final String tag;

    public final long uplink;

    public final long downlink;

    public static final Companion Companion = new Companion();

    @Override
    public final String toString() {
        // The printed label is the short name SampledOutbound, not the Java class name with its
        // dollar signs.
        StringBuilder builder = new StringBuilder("SampledOutbound(tag=").append(this.tag).append(", uplink=").append(this.uplink)
                .append(", downlink=");
        return MiscUtils.appendLongAndString(this.downlink, ")", builder);
    }

    @Override
    public final int hashCode() {
        // Same scheme as the other traffic record: tag and uplink are folded with multiplier 31,
        // then Long.hashCode(downlink) is added. For example, Long.hashCode(-1L) is 0 because the
        // two halves cancel.
        int hash = HashUtils.mixLong(this.tag.hashCode() * 31, 31, this.uplink);
        return Long.hashCode(this.downlink) + hash;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof TrafficStats$Companion$SampledOutbound)) {
            return false;
        }

        TrafficStats$Companion$SampledOutbound sampledOutbound = (TrafficStats$Companion$SampledOutbound) other;
        // Returns false at the first differing field. Tags are compared null-safely with equals,
        // and counters by value.
        if (!Intrinsics.areEqual(this.tag, sampledOutbound.tag) || this.uplink != sampledOutbound.uplink || this.downlink != sampledOutbound.downlink) {
            return false;
        }
        return true;
    }

    // Used by the serializer; all three elements are required
    public TrafficStats$Companion$SampledOutbound(int seenFields, String tag, long uplink, long downlink) {
        // 7 covers bits 1, 2 and 4. Example: a sample without downlink gives seenFields = 3, and
        // since 3 & 7 = 3, not 7, decoding fails.
        if (7 != (seenFields & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, $serializer.INSTANCE.getDescriptor());
            // Never reached, because the helper always throws. The throw lets Java treat the final
            // fields as settled on this path.
            throw null;
        }

        // After the mask check, each of these values came from the decoder, so the zero and null
        // starting values in deserialize never end up stored.
        this.tag = tag;
        this.uplink = uplink;
        this.downlink = downlink;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 8;

        /**
         * Declared before the static block, so the descriptor constructor receives a non-null
         * INSTANCE.
         */
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // The serial name joins the outer names with dots. Every element is marked
            // non-optional, so all three must appear in the input.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.engine.TrafficStats.Companion.SampledOutbound", INSTANCE, 3);
            generatedSerialDescriptor.addElement("tag", false);
            generatedSerialDescriptor.addElement("uplink", false);
            generatedSerialDescriptor.addElement("downlink", false);
            descriptor = generatedSerialDescriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            LongSerializer longSerializer = LongSerializer.INSTANCE;
            return new KSerializer[]{StringSerializer.INSTANCE, longSerializer, longSerializer};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Writes all three elements unconditionally, zero counters included, because none has a
         * default to fall back on.
         */
        public final void serialize(Encoder encoder, TrafficStats$Companion$SampledOutbound value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(serialDescriptor);
            compositeEncoderBeginStructure.encodeStringElement(serialDescriptor, 0, value.tag);
            compositeEncoderBeginStructure.encodeLongElement(serialDescriptor, 1, value.uplink);
            compositeEncoderBeginStructure.encodeLongElement(serialDescriptor, 2, value.downlink);
            compositeEncoderBeginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for untyped callers. Any other type fails the cast with ClassCastException.
            serialize(encoder, (TrafficStats$Companion$SampledOutbound) value);
        }

        @Override
        public final TrafficStats$Companion$SampledOutbound deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(serialDescriptor);
            // These starting values exist only so the locals are initialized. A missing element is
            // caught by the mask check, not filled in from them.
            boolean reading = true;
            long uplink = 0;
            int seen = 0;
            long downlink = 0;
            String tag = null;
            while (reading) {
                int index = compositeDecoderBeginStructure.decodeElementIndex(serialDescriptor);

                // -1 marks the end of the structure
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                // Any index other than 0, 1, 2 or -1 stops decoding, including the
                                // library's unknown-name code.
                                throw new UnknownFieldException(index);
                            }

                            downlink = compositeDecoderBeginStructure.decodeLongElement(serialDescriptor, 2);
                            seen |= 4;
                        } else {
                            uplink = compositeDecoderBeginStructure.decodeLongElement(serialDescriptor, 1);
                            seen |= 2;
                        }
                    } else {
                        tag = compositeDecoderBeginStructure.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                    }
                } else {
                    reading = false;
                }
            }

            // The structure is closed first, so a missing-element failure comes only after the
            // whole object has been read.
            compositeDecoderBeginStructure.endStructure(serialDescriptor);
            return new TrafficStats$Companion$SampledOutbound(seen, tag, uplink, downlink);
        }
    }

    public static final class Companion {
        /**
         * Returns the single shared serializer instance.
         */
        public final KSerializer<TrafficStats$Companion$SampledOutbound> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
