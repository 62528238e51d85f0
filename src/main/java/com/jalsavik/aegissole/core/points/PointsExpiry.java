/*
 * Pairs a point amount with a text value and converts the pair to and from a two-element
 * kotlinx.serialization structure. Decoding records which of the two elements arrived in a
 * bitmask. The mask-taking constructor then fills each missing one with a default, 0 for points
 * and an empty string for at. Encoding leaves out any element equal to that default unless the
 * encoder asks for defaults. ClientPoints stores an instance as its nullable nextExpiry element.
 */
package com.jalsavik.aegissole.core.points;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PointsExpiry {
    public static final Companion Companion = new Companion();
    public final int points;
    public final String at;

    /**
     * Bit 1 marks points as decoded and bit 2 marks at. Example: seen1 = 2 keeps the given at and
     * sets points to 0.
     */
    public PointsExpiry(int seen1, int points, String at) {
        if ((seen1 & 1) == 0) {
            this.points = 0;
        } else {
            this.points = points;
        }
        if ((seen1 & 2) == 0) {
            this.at = "";
        } else {
            this.at = at;
        }
    }

    /**
     * Equal when both points and at match; at is compared through Intrinsics.areEqual.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PointsExpiry)) {
            return false;
        }
        PointsExpiry pointsExpiry = (PointsExpiry) other;

        if (this.points != pointsExpiry.points) {
            return false;
        }
        if (!Intrinsics.areEqual(this.at, pointsExpiry.at)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes points times 31 plus the hash of at; for example, points 2 gives 62 plus at's
        // hash. at must not be null here.
        return this.at.hashCode() + (Integer.hashCode(this.points) * 31);
    }

    @Override
    public final String toString() {
        return "PointsExpiry(points=" + this.points + ", at=" + this.at + ")";
    }

    /**
     * Singleton serializer; its static block builds the descriptor that deserialize and serialize
     * share.
     */
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final int $stable = 8;
        public static final $serializer INSTANCE;

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final PointsExpiry deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            int seen = 0;
            int points = 0;
            String at = null;
            boolean decoding = true;
            // The nested tests map index -1 to the end of the loop, 0 to points and 1 to at, and
            // any other index throws UnknownFieldException. A key that repeats overwrites the
            // earlier value.
            while (decoding) {
                int index = beginStructure.decodeElementIndex(serialDescriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }
                        at = beginStructure.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                    } else {
                        points = beginStructure.decodeIntElement(serialDescriptor, 0);
                        seen |= 1;
                    }
                } else {
                    decoding = false;
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // The two elements may arrive in either order, because the mask rather than position
            // tells the constructor what was read.
            return new PointsExpiry(seen, points, at);
        }

        /**
         * Example: points 0 with a non-empty at writes only at, unless shouldEncodeElementDefault
         * is true for index 0.
         */
        public final void serialize(Encoder encoder, PointsExpiry pointsExpiry) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            boolean shouldEncodeElementDefault = beginStructure.shouldEncodeElementDefault(serialDescriptor, 0);
            int points = pointsExpiry.points;
            if (shouldEncodeElementDefault || points != 0) {
                beginStructure.encodeIntElement(serialDescriptor, 0, points);
            }
            boolean shouldEncodeElementDefault2 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 1);
            String at = pointsExpiry.at;
            if (shouldEncodeElementDefault2 || !Intrinsics.areEqual(at, "")) {
                beginStructure.encodeStringElement(serialDescriptor, 1, at);
            }
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PointsExpiry) value);
        }

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // Two optional elements named points and at, added in the index order that matches the
            // decode branches and the seen bits.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.points.PointsExpiry", instance, 2);
            serialDescriptor.addElement("points", true);
            serialDescriptor.addElement("at", true);
            descriptor = serialDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return PointsExpiry.$serializer.INSTANCE;
        }
    }
}
