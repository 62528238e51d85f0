/*
 * Holds the Backoff variant of PathPickerState, whose whole state is one double,
 * untilEpochSeconds, plus the kotlinx.serialization code that writes and reads it as a one-element
 * structure. The nested $serializer keeps a static descriptor with that single required element.
 * deserialize gathers the value and a seen bit, then passes both to the two-argument constructor,
 * which rejects input that lacked the field. Companion.serializer returns the serializer
 * singleton, and equals, hashCode and toString work on the field by value.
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
public final class PathPickerState$Backoff extends PathPickerState {
    public static final Companion Companion = new Companion();
    /**
     * Element 0 of the descriptor and the only value that equals, hashCode and toString look at.
     */
    public final double untilEpochSeconds;

    public PathPickerState$Backoff(double untilEpochSeconds) {
        this.untilEpochSeconds = untilEpochSeconds;
    }

    // Used by the serializer; seenMask has bit 0 set once the field was read.
    public PathPickerState$Backoff(double untilEpochSeconds, int seenMask) {
        // Only bit 0 is tested: seenMask 0, from input without the field, throws, while seenMask 1
        // stores the decoded value.
        if (1 != (seenMask & 1)) {
            // The helper throws MissingFieldException naming the absent element from the
            // descriptor; the throw after it just closes the branch so the final field is not left
            // unassigned.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.untilEpochSeconds = untilEpochSeconds;
    }

    @Override
    public final String toString() {
        return "Backoff(untilEpochSeconds=" + Double.toString(this.untilEpochSeconds) + ')';
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.untilEpochSeconds);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PathPickerState$Backoff)) {
            return false;
        }
        // Double.compare instead of == makes two NaN values equal and 0.0 differ from -0.0, in
        // line with Double.hashCode.
        return Double.compare(this.untilEpochSeconds, ((PathPickerState$Backoff) other).untilEpochSeconds) == 0;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // The serial name puts a dot before Backoff where the Java class name has a dollar
            // sign; formats see this string as the structure's name.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.intent.pathquality.PathPickerState.Backoff", INSTANCE, 1);
            // false marks the element required, which the seen-bit check in the constructor
            // enforces.
            serialDescriptor.addElement("untilEpochSeconds", false);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final PathPickerState$Backoff deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // A placeholder: it reaches the object only when seenMask is 1, and by then a decoded
            // value has replaced it.
            double untilEpochSeconds = 0.0;
            boolean reading = true;
            int seenMask = 0;
            while (reading) {
                // -1 signals the end of the structure; 0 is the only valid index, and a repeated
                // element overwrites the earlier value.
                int index = composite.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    untilEpochSeconds = composite.decodeDoubleElement(descriptor, 0);
                    seenMask = 1;
                    continue;
                }
                reading = false;
            }
            composite.endStructure(descriptor);
            return new PathPickerState$Backoff(untilEpochSeconds, seenMask);
        }

        public final void serialize(Encoder encoder, PathPickerState$Backoff value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // Written unconditionally, since the element has no default that could be skipped.
            composite.encodeDoubleElement(descriptor, 0, value.untilEpochSeconds);
            composite.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PathPickerState$Backoff) value);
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
