/*
 * Holds the Trial variant of PathPickerState, with one double, sinceEpochSeconds, and the
 * kotlinx.serialization serializer that stores it as a one-element structure. $serializer owns a
 * static descriptor marking that element required. Its deserialize loop collects the value and a
 * seen bit and passes both to the two-argument constructor, which throws when the input lacked the
 * field, while serialize always writes it. Companion.serializer exposes the singleton serializer,
 * and equals, hashCode and toString are based on the field value.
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
public final class PathPickerState$Trial extends PathPickerState {
    public static final Companion Companion = new Companion();
    /**
     * The only state of this variant, serialized as element 0 and used by equals, hashCode and
     * toString.
     */
    public final double sinceEpochSeconds;

    public PathPickerState$Trial(double sinceEpochSeconds) {
        this.sinceEpochSeconds = sinceEpochSeconds;
    }

    // Used by the serializer; seenMask has bit 0 set once the field was read.
    public PathPickerState$Trial(double sinceEpochSeconds, int seenMask) {
        // Only bit 0 matters: a mask of 0 means the input had no sinceEpochSeconds and
        // construction fails; a mask of 1 keeps the decoded value.
        if (1 != (seenMask & 1)) {
            // The helper throws MissingFieldException described from the descriptor; the throw
            // after it only closes the branch so the final field is not left unassigned.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.sinceEpochSeconds = sinceEpochSeconds;
    }

    @Override
    public final String toString() {
        return "Trial(sinceEpochSeconds=" + Double.toString(this.sinceEpochSeconds) + ')';
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.sinceEpochSeconds);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PathPickerState$Trial)) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and separates 0.0 from -0.0, consistent with
        // Double.hashCode.
        return Double.compare(this.sinceEpochSeconds, ((PathPickerState$Trial) other).sinceEpochSeconds) == 0;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // The serial name uses a dot before Trial where the Java class name uses a dollar
            // sign; formats see this string as the structure's name.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.intent.pathquality.PathPickerState.Trial", INSTANCE, 1);
            // Marked not optional, so input without it fails at the constructor's mask check.
            serialDescriptor.addElement("sinceEpochSeconds", false);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final PathPickerState$Trial deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // Only a placeholder: the object is built from it only after a decoded value has set
            // the seen bit.
            double sinceEpochSeconds = 0.0;
            boolean reading = true;
            int seenMask = 0;
            while (reading) {
                // -1 means no more elements; indexes other than 0 throw UnknownFieldException, and
                // a repeated element overwrites the earlier value.
                int index = composite.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    sinceEpochSeconds = composite.decodeDoubleElement(descriptor, 0);
                    seenMask = 1;
                    continue;
                }
                reading = false;
            }
            composite.endStructure(descriptor);
            return new PathPickerState$Trial(sinceEpochSeconds, seenMask);
        }

        public final void serialize(Encoder encoder, PathPickerState$Trial value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // Always encoded, since this element has no default to omit.
            composite.encodeDoubleElement(descriptor, 0, value.sinceEpochSeconds);
            composite.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PathPickerState$Trial) value);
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
