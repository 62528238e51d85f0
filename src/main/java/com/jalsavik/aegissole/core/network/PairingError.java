/*
 * Holds one error message and converts it with kotlinx.serialization. The nested serializer reads
 * the optional error element and passes a one-bit seen flag to the constructor, which falls back
 * to "" when the element was missing. serialize omits an empty message unless defaults are
 * requested. As a result, an absent error and an explicitly empty one decode to equal objects.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Error body of a failed pairing request.
 *
 * Carries a single error message, which defaults to an empty string.
 */
@Serializable
public final class PairingError {
    public static final Companion Companion = new Companion();
    public final String error;

    /**
     * seen is 0 or 1 from deserialize. When it is 0, the error argument (null in that case) is
     * replaced by "", so a decoded message is a string either way.
     */
    public PairingError(String error, int seen) {
        if ((seen & 1) == 0) {
            this.error = "";
            return;
        }
        this.error = error;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PairingError))
            return false;
        if (!Intrinsics.areEqual(this.error, ((PairingError) o).error))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only error, the one field that equals compares.
        return this.error.hashCode();
    }

    @Override
    public String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("PairingError(error="), this.error, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;

        private $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final PairingError deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            String error = null;
            int reading = 1;
            // seen becomes 1 on the first read of element 0 and stays 1 if the element repeats, in
            // which case the last value read wins.
            int seen = 0;
            while (reading != 0) {
                int index = composite.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        // Only index 0 exists, and any other index throws.
                        throw new UnknownFieldException(index);
                    }
                    error = composite.decodeStringElement(descriptor, 0);
                    seen = 1;
                    continue;
                }
                reading = 0;
            }
            composite.endStructure(descriptor);
            return new PairingError(error, seen);
        }

        public final void serialize(Encoder encoder, PairingError value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // The encoder is asked about defaults for element 0 before the value is checked; when
            // it answers true, even "" is written.
            boolean encodeDefaults = composite.shouldEncodeElementDefault(descriptor, 0);
            String error = value.error;
            // An empty message is the default and is only written when defaults are encoded.
            if (encodeDefaults || !Intrinsics.areEqual(error, "")) {
                composite.encodeStringElement(descriptor, 0, error);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (PairingError) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // A single string serializer matches the single element.
            return new KSerializer[] {StringSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.PairingError", INSTANCE, 1);
            // true makes error optional, so a body without it decodes instead of failing with a
            // missing-field error.
            serialDescriptor.addElement("error", true);
            descriptor = serialDescriptor;
        }
    }
}
