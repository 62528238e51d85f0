/*
 * Carries a month's hosting points and hosting cap as two ints, with a kotlinx.serialization
 * serializer reached through Companion.serializer(). Decoding records in a two-bit mask which of
 * hosting_points and hosting_cap appeared, and the masked constructor sets any missing one to 0.
 * Encoding leaves out a zero unless the encoder asks for defaults, so a round trip rebuilds an
 * equal value. The no-argument constructor builds the all-zero month, the same value an empty
 * input object decodes to.
 */
package com.jalsavik.aegissole.core.points;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PointsMonth {

    public static final Companion Companion = new Companion();

    public final int hostingPoints;

    public final int hostingCap;

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private $serializer() {}

        private static final SerialDescriptor descriptor;
        public static final int $stable = 8;

        static {
            PluginGeneratedSerialDescriptor d = new PluginGeneratedSerialDescriptor(
                    "com.jalsavik.aegissole.core.points.PointsMonth",
                    INSTANCE, 2);
            // Both elements are optional, so an empty object decodes to zero points and a zero
            // cap.
            d.addElement("hosting_points", true);
            d.addElement("hosting_cap", true);
            descriptor = d;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[] {
                    IntSerializer.INSTANCE,
                    IntSerializer.INSTANCE
            };
        }

        @Override
        public final PointsMonth deserialize(Decoder decoder) {
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder dec = decoder.beginStructure(desc);

            // Bit 1 marks hosting_points as read and bit 2 marks hosting_cap. Input with only
            // hosting_cap gives mask 2, and hostingPoints stays 0.
            int bitMask = 0;
            int hostingPoints = 0;
            int hostingCap = 0;

            boolean more = true;
            while (more) {
                int i = dec.decodeElementIndex(desc);
                switch (i) {
                    case -1: more = false; break;
                    case 0:
                        hostingPoints = dec.decodeIntElement(desc, 0);
                        bitMask |= 1; break;
                    case 1:
                        hostingCap = dec.decodeIntElement(desc, 1);
                        bitMask |= 2; break;
                    // Any index other than 0, 1 or -1 is rejected with UnknownFieldException.
                    default: throw new UnknownFieldException(i);
                }
            }
            dec.endStructure(desc);
            return new PointsMonth(bitMask, hostingPoints, hostingCap);
        }

        public final void serialize(Encoder encoder, PointsMonth self) {
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder enc = encoder.beginStructure(desc);
            // A zero is omitted unless defaults are requested, so PointsMonth() then encodes as an
            // empty object.
            if (enc.shouldEncodeElementDefault(desc, 0) || self.hostingPoints != 0)
                enc.encodeIntElement(desc, 0, self.hostingPoints);
            if (enc.shouldEncodeElementDefault(desc, 1) || self.hostingCap != 0)
                enc.encodeIntElement(desc, 1, self.hostingCap);
            enc.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PointsMonth) value);
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    // Used by the serializer: each bit of seen marks a field that was present; absent fields get their defaults.
    public PointsMonth(int seen, int hostingPoints, int hostingCap) {
        // Example: with seen 2 and hostingPoints 7 passed in, hostingPoints still ends up 0
        // because its bit is clear.
        if ((seen & 1) == 0) this.hostingPoints = 0; else this.hostingPoints = hostingPoints;
        if ((seen & 2) == 0) this.hostingCap = 0; else this.hostingCap = hostingCap;
    }

    /**
     * Gives the same value the serializer builds from input that has neither element.
     */
    public PointsMonth() {
        this.hostingPoints = 0;
        this.hostingCap = 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PointsMonth)) return false;
        PointsMonth that = (PointsMonth) other;
        // Equality rests on both ints only.
        if (this.hostingPoints != that.hostingPoints) return false;
        if (this.hostingCap != that.hostingCap) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes both fields with multiplier 31 in the same order equals checks them, so equal
        // months give equal hashes.
        int result = Integer.hashCode(this.hostingPoints);
        result = 31 * result + Integer.hashCode(this.hostingCap);
        return result;
    }

    @Override
    public final String toString() {
        return "PointsMonth(hostingPoints=" + hostingPoints
                + ", hostingCap=" + hostingCap + ")";
    }
}
