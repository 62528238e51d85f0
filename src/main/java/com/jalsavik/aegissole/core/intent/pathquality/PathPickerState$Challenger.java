/*
 * Holds the Challenger variant of PathPickerState, carrying one double, lastJudgedEpochSeconds,
 * and the kotlinx.serialization support that encodes it as a structure with a single required
 * element. Decoding runs through $serializer.deserialize, which reads elements until the decoder
 * reports the end, notes with a seen bit whether the field arrived, and then calls the
 * two-argument constructor, which throws when it did not. Encoding always writes the field.
 * Companion.serializer returns the shared serializer instance, and equals, hashCode and toString
 * compare and print the field by value.
 */
package com.jalsavik.aegissole.core.intent.pathquality;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PathPickerState$Challenger extends PathPickerState {
    public static final Companion Companion = new Companion();
    /**
     * Element 0 in the descriptor; equality, hashing and printing all depend on this value alone.
     */
    public final double lastJudgedEpochSeconds;

    public PathPickerState$Challenger(double lastJudgedEpochSeconds) {
        this.lastJudgedEpochSeconds = lastJudgedEpochSeconds;
    }

    // Used by the serializer; seenMask has bit 0 set once the field was read.
    public PathPickerState$Challenger(double lastJudgedEpochSeconds, int seenMask) {
        // Bit 0 is the only one checked: for input with no lastJudgedEpochSeconds the mask is 0
        // and construction fails, while a mask of 1 keeps the decoded value.
        if (1 != (seenMask & 1)) {
            // The library helper always throws MissingFieldException built from the descriptor;
            // the throw that follows only ends the branch so the final field is never left
            // unassigned.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.lastJudgedEpochSeconds = lastJudgedEpochSeconds;
    }

    @Override
    public final String toString() {
        return "Challenger(lastJudgedEpochSeconds=" + Double.toString(this.lastJudgedEpochSeconds) + ')';
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.lastJudgedEpochSeconds);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PathPickerState$Challenger)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode.
        return Double.compare(this.lastJudgedEpochSeconds, ((PathPickerState$Challenger) other).lastJudgedEpochSeconds) == 0;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // The serial name has a dot before Challenger, not the dollar sign of the Java class,
            // and is what formats see as this structure's name.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.intent.pathquality.PathPickerState.Challenger", INSTANCE, 1);
            // Required element: false means not optional, and the constructor's mask check
            // enforces that.
            serialDescriptor.addElement("lastJudgedEpochSeconds", false);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final PathPickerState$Challenger deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // The zero never reaches the object: if the element is absent the mask stays 0 and the
            // constructor throws.
            double lastJudgedEpochSeconds = 0.0;
            boolean reading = true;
            int seenMask = 0;
            while (reading) {
                // -1 ends the loop; any index but 0 raises UnknownFieldException, and if element 0
                // appears twice the later value wins.
                int index = composite.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    lastJudgedEpochSeconds = composite.decodeDoubleElement(descriptor, 0);
                    seenMask = 1;
                    continue;
                }
                reading = false;
            }
            // Called after the loop so the format can finish reading the structure before the
            // object is built.
            composite.endStructure(descriptor);
            return new PathPickerState$Challenger(lastJudgedEpochSeconds, seenMask);
        }

        public final void serialize(Encoder encoder, PathPickerState$Challenger value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // The field is written every time because the element has no default.
            composite.encodeDoubleElement(descriptor, 0, value.lastJudgedEpochSeconds);
            composite.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PathPickerState$Challenger) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{DoubleSerializer.INSTANCE};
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

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
