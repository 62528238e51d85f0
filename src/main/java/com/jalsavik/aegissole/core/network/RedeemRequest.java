/*
 * Carries one required string, a code, and converts it to and from kotlinx.serialization formats.
 * Callers use the one-argument constructor, which rejects null. The $serializer reads the code
 * element and sets mask 1 when it finds it; the mask constructor throws a missing-field exception
 * if the payload had no code. Encoding always writes the value under the key "code", and
 * Companion.serializer() returns the single $serializer instance.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class RedeemRequest {
    public static final Companion Companion = new Companion();
    public final String code;

    /**
     * Used by the generated serializer; the mask marks which fields were read.
     */
    public RedeemRequest(String code, int bitMask) {
        if (1 != (bitMask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(bitMask, 1, $serializer.INSTANCE.getDescriptor());
            // Ends the branch after the throwing call so Java accepts that the final field is left
            // unassigned on this path.
            throw null;
        }
        this.code = code;
    }

    /**
     * Null is rejected up front, so hashCode, which dereferences code, cannot fail on an instance
     * built this way.
     */
    public RedeemRequest(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RedeemRequest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, ((RedeemRequest) obj).code)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses only code, the same field equals compares, so equal requests hash alike.
        return this.code.hashCode();
    }

    @Override
    public final String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("RedeemRequest(code="), this.code, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.RedeemRequest", INSTANCE, 1);
            // The false flag marks code as required, which the mask constructor enforces.
            generated.addElement("code", false);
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
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final RedeemRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            boolean reading = true;
            String code = null;
            int mask = 0;
            // Reads until the decoder returns -1. A repeated code key overwrites the earlier
            // value.
            while (reading) {
                int index = input.decodeElementIndex(desc);
                if (index == -1) {
                    reading = false;
                } else if (index != 0) {
                    // Only index 0 is declared; any other index aborts decoding.
                    throw new UnknownFieldException(index);
                } else {
                    code = input.decodeStringElement(desc, 0);
                    mask = 1;
                }
            }
            input.endStructure(desc);
            // If the loop read nothing, code is null and mask is 0, and the constructor turns that
            // into a missing-field exception.
            return new RedeemRequest(code, mask);
        }

        public final void serialize(Encoder encoder, RedeemRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = descriptor;
            // code is always written since it has no default.
            CompositeEncoder output = encoder.beginStructure(desc);
            output.encodeStringElement(desc, 0, value.code);
            output.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (RedeemRequest) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
