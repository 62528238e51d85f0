/*
 * Holds four values, pointsSpent, days, expiresAt and available, with a kotlinx.serialization
 * serializer reached through Companion.serializer(). Decoding tracks in a bit mask which of the
 * four elements appeared. The masked constructor then fills any missing int with 0 and a missing
 * expires_at with "". Encoding drops any element equal to that default unless the encoder encodes
 * defaults. Indices 0 to 3 tie together the descriptor, the decode switch, the encode calls and
 * the mask bits, so they must be changed together.
 */
package com.jalsavik.aegissole.core.points;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PointsRedeemSuccess {

    public static final Companion Companion = new Companion();

    public final int pointsSpent;

    public final int days;

    /**
     * Holds "" when the input lacks expires_at.
     */
    public final String expiresAt;

    public final int available;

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
                    "com.jalsavik.aegissole.core.points.PointsRedeemSuccess",
                    INSTANCE, 4);
            // All four elements are optional; the wire names are snake_case, for example
            // points_spent for pointsSpent.
            d.addElement("points_spent", true);
            d.addElement("days", true);
            d.addElement("expires_at", true);
            d.addElement("available", true);
            descriptor = d;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The order must match the descriptor indices: int, int, string, int.
            return new KSerializer[] {
                    IntSerializer.INSTANCE,
                    IntSerializer.INSTANCE,
                    StringSerializer.INSTANCE,
                    IntSerializer.INSTANCE
            };
        }

        @Override
        public final PointsRedeemSuccess deserialize(Decoder decoder) {
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder dec = decoder.beginStructure(desc);

            // Bits 1, 2, 4 and 8 mark points_spent, days, expires_at and available. Input with
            // only days and available gives mask 10.
            int bitMask = 0;
            int pointsSpent = 0;
            int days = 0;
            String expiresAt = null;
            int available = 0;

            boolean more = true;
            while (more) {
                int i = dec.decodeElementIndex(desc);
                switch (i) {
                    case -1: more = false; break;
                    case 0:
                        pointsSpent = dec.decodeIntElement(desc, 0);
                        bitMask |= 1; break;
                    case 1:
                        days = dec.decodeIntElement(desc, 1);
                        bitMask |= 2; break;
                    case 2:
                        // Bit 4 is set only after a string has been decoded here.
                        expiresAt = dec.decodeStringElement(desc, 2);
                        bitMask |= 4; break;
                    case 3:
                        available = dec.decodeIntElement(desc, 3);
                        bitMask |= 8; break;
                    // Any index outside 0 to 3 ends decoding with UnknownFieldException.
                    default: throw new UnknownFieldException(i);
                }
            }
            dec.endStructure(desc);
            return new PointsRedeemSuccess(bitMask, pointsSpent, days, expiresAt, available);
        }

        public final void serialize(Encoder encoder, PointsRedeemSuccess self) {
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder enc = encoder.beginStructure(desc);
            // Each value is written when defaults are requested or it differs from 0 or "". With
            // defaults off, pointsSpent 0 is left out while days 30 is written.
            if (enc.shouldEncodeElementDefault(desc, 0) || self.pointsSpent != 0)
                enc.encodeIntElement(desc, 0, self.pointsSpent);
            if (enc.shouldEncodeElementDefault(desc, 1) || self.days != 0)
                enc.encodeIntElement(desc, 1, self.days);
            if (enc.shouldEncodeElementDefault(desc, 2) || !Intrinsics.areEqual(self.expiresAt, ""))
                enc.encodeStringElement(desc, 2, self.expiresAt);
            if (enc.shouldEncodeElementDefault(desc, 3) || self.available != 0)
                enc.encodeIntElement(desc, 3, self.available);
            enc.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped serializer contract; a value of another type throws
            // ClassCastException at the cast.
            serialize(encoder, (PointsRedeemSuccess) value);
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    // Used by the serializer: each bit of seen marks a field that was present; absent fields get their defaults.
    public PointsRedeemSuccess(int seen,
                               int pointsSpent,
                               int days,
                               String expiresAt,
                               int available) {
        // Example: with seen 10, days and available keep the passed values, while pointsSpent
        // becomes 0 and expiresAt becomes "" whatever was passed.
        if ((seen & 1) == 0) this.pointsSpent = 0; else this.pointsSpent = pointsSpent;
        if ((seen & 2) == 0) this.days = 0; else this.days = days;
        if ((seen & 4) == 0) this.expiresAt = ""; else this.expiresAt = expiresAt;
        if ((seen & 8) == 0) this.available = 0; else this.available = available;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PointsRedeemSuccess)) return false;
        PointsRedeemSuccess that = (PointsRedeemSuccess) other;
        // Compares all four fields; only expiresAt needs areEqual, since the rest are ints.
        if (this.pointsSpent != that.pointsSpent) return false;
        if (this.days != that.days) return false;
        if (!Intrinsics.areEqual(this.expiresAt, that.expiresAt)) return false;
        if (this.available != that.available) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the four fields in declaration order with multiplier 31. It calls
        // expiresAt.hashCode directly, so it relies on a non-null expiresAt.
        int result = Integer.hashCode(this.pointsSpent);
        result = 31 * result + Integer.hashCode(this.days);
        result = 31 * result + this.expiresAt.hashCode();
        result = 31 * result + Integer.hashCode(this.available);
        return result;
    }

    @Override
    public final String toString() {
        return "PointsRedeemSuccess(pointsSpent=" + pointsSpent
                + ", days=" + days + ", expiresAt=" + expiresAt
                + ", available=" + available + ")";
    }
}
