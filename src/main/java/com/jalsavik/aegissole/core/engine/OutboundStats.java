/*
 * Holds one traffic record: a tag with uplink and downlink counters. The nested $serializer,
 * reached through Companion.serializer(), converts it to and from any kotlinx.serialization
 * format. Encoding writes the tag first and writes each counter only when it is nonzero or the
 * format asks for defaults. Decoding takes elements in whatever order the decoder reports them and
 * records each one in a bit mask. The mask goes to the second constructor, which rejects a missing
 * tag and sets absent counters to zero. equals and hashCode cover all three fields.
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
public final class OutboundStats {
    /**
     * Required when decoding: input without element 0 never produces an instance.
     */
    public final String tag;

    /**
     * Optional element 1. Input that omits it reads back as 0, the same value the encoder may
     * skip.
     */
    public final long uplink;

    public final long downlink;

    public static final Companion Companion = new Companion();

    /**
     * Builds a record directly. Only tag is null-checked, and both counters are stored exactly as
     * given, negative values included.
     */
    public OutboundStats(String tag, long uplink, long downlink) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
        this.uplink = uplink;
        this.downlink = downlink;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 8;

        /**
         * Declared before the static block, so INSTANCE is already set when the descriptor
         * constructor receives it.
         */
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // The boolean in each addElement call marks the element as optional, so only tag must
            // be present in the input.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.engine.OutboundStats", INSTANCE, 3);
            generatedSerialDescriptor.addElement("tag", false);
            generatedSerialDescriptor.addElement("uplink", true);
            generatedSerialDescriptor.addElement("downlink", true);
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
         * Every element write must sit between beginStructure and endStructure. Elements are
         * written in index order.
         */
        public final void serialize(Encoder encoder, OutboundStats value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(serialDescriptor);
            compositeEncoderBeginStructure.encodeStringElement(serialDescriptor, 0, value.tag);
            // Zero counters are left out unless defaults are encoded
            if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || value.uplink != 0) {
                compositeEncoderBeginStructure.encodeLongElement(serialDescriptor, 1, value.uplink);
            }
            // Example: with defaults off, OutboundStats("a", 0, 7) writes only tag and downlink.
            // Decoding that sets bits 1 and 4 (seen = 5), and the constructor restores uplink as
            // 0.
            if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || value.downlink != 0) {
                compositeEncoderBeginStructure.encodeLongElement(serialDescriptor, 2, value.downlink);
            }
            compositeEncoderBeginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for untyped callers. A value that is not an OutboundStats fails here with
            // ClassCastException.
            serialize(encoder, (OutboundStats) value);
        }

        @Override
        public final OutboundStats deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(serialDescriptor);
            String tag = null;
            // Bit 1 marks tag, bit 2 uplink and bit 4 downlink. If an element arrives twice, the
            // later value overwrites the earlier one and its bit stays set.
            int seen = 0;
            long uplink = 0;
            long downlink = 0;
            boolean reading = true;
            while (reading) {
                int index = compositeDecoderBeginStructure.decodeElementIndex(serialDescriptor);
                // -1 marks the end of the structure
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    tag = compositeDecoderBeginStructure.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    uplink = compositeDecoderBeginStructure.decodeLongElement(serialDescriptor, 1);
                    seen |= 2;
                } else {
                    if (index != 2) {
                        // Any index outside 0..2 ends decoding with this exception, including the
                        // library's unknown-name code.
                        throw new UnknownFieldException(index);
                    }
                    downlink = compositeDecoderBeginStructure.decodeLongElement(serialDescriptor, 2);
                    seen |= 4;
                }
            }
            // The structure is closed before the mask is checked, so a missing tag is reported
            // only after all input for this object has been read.
            compositeDecoderBeginStructure.endStructure(serialDescriptor);
            return new OutboundStats(seen, tag, uplink, downlink);
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("OutboundStats(tag=").append(this.tag).append(", uplink=").append(this.uplink)
                .append(", downlink=");
        return MiscUtils.appendLongAndString(this.downlink, ")", builder);
    }

    @Override
    public final int hashCode() {
        // Folds tag, then uplink through HashUtils.mixLong with multiplier 31, then adds
        // Long.hashCode(downlink). That value XORs the high and low halves, so 5 gives 5 and 1L <<
        // 32 gives 1.
        int hash = HashUtils.mixLong(this.tag.hashCode() * 31, 31, this.uplink);
        return Long.hashCode(this.downlink) + hash;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OutboundStats)) {
            return false;
        }
        OutboundStats outboundStats = (OutboundStats) other;
        // Every field must match. Tags are compared with equals through Intrinsics.areEqual, and
        // counters by value.
        return Intrinsics.areEqual(this.tag, outboundStats.tag) && this.uplink == outboundStats.uplink && this.downlink == outboundStats.downlink;
    }

    // Used by the serializer; bits of seenFields mark the decoded elements
    public OutboundStats(int seenFields, String tag, long uplink, long downlink) {
        // Example: input holding only uplink and downlink gives seenFields = 6. Since 6 & 1 = 0,
        // decoding fails and the exception names the element whose required bit is absent.
        if (1 != (seenFields & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, $serializer.INSTANCE.getDescriptor());
            // Never reached, because the helper always throws. It ends the branch so Java's
            // definite-assignment rules hold for the final fields.
            throw null;
        }
        this.tag = tag;
        if ((seenFields & 2) == 0) {
            this.uplink = 0L;
        } else {
            this.uplink = uplink;
        }
        if ((seenFields & 4) == 0) {
            this.downlink = 0L;
        } else {
            this.downlink = downlink;
        }
    }

    public static final class Companion {
        /**
         * Each call returns the same shared $serializer.INSTANCE.
         */
        public final KSerializer<OutboundStats> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
