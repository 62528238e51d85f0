/*
 * Holds a byte limit, a count of bytes used, a period-end string and an exceeded flag. Every
 * property is optional on the wire, so the mask constructor fills any omitted element with 0, 0,
 * an empty string or false. The $serializer reads elements in any order into locals and a bit
 * mask. When writing, it skips any property equal to its default unless the format asks for
 * defaults, so an omitted element decodes back to the same value. The only constructor takes a
 * mask.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class QuotaView {
    public static final Companion Companion = new Companion();
    public final boolean exceeded;
    public final long limitBytes;
    public final String periodEnd;
    public final long usedBytes;

    /**
     * Used by the generated serializer; fields whose bit is unset in the mask get their defaults.
     */
    public QuotaView(int bitMask, long limitBytes, long usedBytes, String periodEnd, boolean exceeded) {
        // Bit i of the mask marks element i as read. For example, mask 5 (bits 0 and 2) keeps
        // limitBytes and periodEnd from the input, while usedBytes becomes 0 and exceeded becomes
        // false. Mask 0 gives a view with every field at its default.
        if ((bitMask & 1) == 0) {
            this.limitBytes = 0L;
        } else {
            this.limitBytes = limitBytes;
        }
        if ((bitMask & 2) == 0) {
            this.usedBytes = 0L;
        } else {
            this.usedBytes = usedBytes;
        }
        if ((bitMask & 4) == 0) {
            // An absent period_end becomes the empty string rather than null.
            this.periodEnd = "";
        } else {
            this.periodEnd = periodEnd;
        }
        if ((bitMask & 8) == 0) {
            this.exceeded = false;
        } else {
            this.exceeded = exceeded;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuotaView)) {
            return false;
        }
        QuotaView quotaView = (QuotaView) obj;
        if (this.limitBytes != quotaView.limitBytes) {
            return false;
        }
        if (this.usedBytes != quotaView.usedBytes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.periodEnd, quotaView.periodEnd)) {
            return false;
        }
        return this.exceeded == quotaView.exceeded;
    }

    @Override
    public final int hashCode() {
        // Combines limitBytes, usedBytes and periodEnd with multiplier 31 through HashUtils, then
        // adds the hash of exceeded. These are the same four fields that equals compares.
        return Boolean.hashCode(this.exceeded) + HashUtils.combineString(HashUtils.combineLongHash(Long.hashCode(this.limitBytes) * 31, 31, this.usedBytes), 31, this.periodEnd);
    }

    @Override
    public final String toString() {
        return "QuotaView(limitBytes=" + this.limitBytes + ", usedBytes=" + this.usedBytes + ", periodEnd=" + this.periodEnd + ", exceeded=" + this.exceeded + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // The true flag marks each element optional, matching the defaults in the mask
            // constructor. Indices 0 to 3 follow this addElement order.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.QuotaView", INSTANCE, 4);
            generated.addElement("limit_bytes", true);
            generated.addElement("used_bytes", true);
            generated.addElement("period_end", true);
            generated.addElement("exceeded", true);
            descriptor = generated;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Two long serializers, then a string serializer and a boolean serializer, in index
            // order.
            return new KSerializer[]{LongSerializer.INSTANCE, LongSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final QuotaView deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            int mask = 0;
            boolean reading = true;
            // The locals start at default values, but the constructor uses the mask, not these
            // starting values, to decide which fields take defaults.
            long limitBytes = 0L;
            long usedBytes = 0L;
            boolean exceeded = false;
            String periodEnd = null;
            while (reading) {
                int index = input.decodeElementIndex(desc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    limitBytes = input.decodeLongElement(desc, 0);
                    mask |= 1;
                } else if (index == 1) {
                    usedBytes = input.decodeLongElement(desc, 1);
                    mask |= 2;
                } else if (index == 2) {
                    periodEnd = input.decodeStringElement(desc, 2);
                    mask |= 4;
                } else if (index != 3) {
                    // Any index outside 0 to 3 is undeclared and aborts decoding.
                    throw new UnknownFieldException(index);
                } else {
                    exceeded = input.decodeBooleanElement(desc, 3);
                    mask |= 8;
                }
            }
            input.endStructure(desc);
            return new QuotaView(mask, limitBytes, usedBytes, periodEnd, exceeded);
        }

        public final void serialize(Encoder encoder, QuotaView value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            // Each element is written only when shouldEncodeElementDefault says the format wants
            // defaults, or when the value differs from its default. For example, a view with
            // usedBytes 0 omits used_bytes in a format that drops defaults, and decoding that
            // output restores 0 through the mask constructor.
            if ((output.shouldEncodeElementDefault(desc, 0)) || value.limitBytes != 0) {
                output.encodeLongElement(desc, 0, value.limitBytes);
            }
            if ((output.shouldEncodeElementDefault(desc, 1)) || value.usedBytes != 0) {
                output.encodeLongElement(desc, 1, value.usedBytes);
            }
            // The empty-string comparison must match the constructor's default exactly; otherwise
            // an omitted value would not decode back to what was written.
            if ((output.shouldEncodeElementDefault(desc, 2)) || !Intrinsics.areEqual(value.periodEnd, "")) {
                output.encodeStringElement(desc, 2, value.periodEnd);
            }
            if ((output.shouldEncodeElementDefault(desc, 3)) || value.exceeded) {
                output.encodeBooleanElement(desc, 3, value.exceeded);
            }
            output.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (QuotaView) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
