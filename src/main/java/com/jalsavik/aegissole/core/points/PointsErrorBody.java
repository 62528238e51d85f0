/*
 * Carries a single error string that is decoded from or encoded to a one-element
 * kotlinx.serialization structure, with an empty string used when the key is absent. Decoding
 * notes whether the error element arrived and passes that flag to the constructor. Encoding omits
 * the element when it equals that empty default unless the encoder asks for defaults.
 */
package com.jalsavik.aegissole.core.points;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PointsErrorBody {
    public static final Companion Companion = new Companion();
    public final String error;

    /**
     * Here the seen flag comes second, unlike in ClientPoints and PointsExpiry. With bit 1 set the
     * given error is kept; with it clear the field gets the empty default, which is also what
     * serialize skips, so an omitted error comes back equal.
     */
    public PointsErrorBody(String error, int seen1) {
        if ((seen1 & 1) == 0) {
            this.error = "";
        } else {
            this.error = error;
        }
    }

    /**
     * Two bodies are equal when their error strings are equal, compared through
     * Intrinsics.areEqual.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PointsErrorBody)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.error, ((PointsErrorBody) other).error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the string's own hash, so error must not be null.
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("PointsErrorBody(error="), this.error, ")");
    }

    /**
     * Singleton serializer sharing the descriptor built in its static block.
     */
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final int $stable = 8;
        public static final $serializer INSTANCE;

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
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
        public final PointsErrorBody deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            int seen = 0;
            String error = null;
            boolean decoding = true;
            // Loops until decodeElementIndex returns -1. Index 0 reads the string, and any other
            // index throws UnknownFieldException.
            while (decoding) {
                int index = beginStructure.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    decoding = false;
                } else if (index == 0) {
                    error = beginStructure.decodeStringElement(serialDescriptor, 0);
                    // Assigning 1 rather than OR-ing is enough because there is only one element;
                    // a repeated key just overwrites error.
                    seen = 1;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            beginStructure.endStructure(serialDescriptor);
            return new PointsErrorBody(error, seen);
        }

        public final void serialize(Encoder encoder, PointsErrorBody pointsErrorBody) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            boolean shouldEncodeElementDefault = beginStructure.shouldEncodeElementDefault(serialDescriptor, 0);
            String error = pointsErrorBody.error;
            // Example: an empty error is written only when shouldEncodeElementDefault returns true
            // for index 0.
            if (shouldEncodeElementDefault || !Intrinsics.areEqual(error, "")) {
                beginStructure.encodeStringElement(serialDescriptor, 0, error);
            }
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PointsErrorBody) value);
        }

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.points.PointsErrorBody", instance, 1);
            // "error" is the wire key; true marks it optional, so a body without it decodes to the
            // empty default.
            serialDescriptor.addElement("error", true);
            descriptor = serialDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return PointsErrorBody.$serializer.INSTANCE;
        }
    }
}
