/*
 * Wraps a single optional error string that becomes an empty string when the payload has no error
 * element. The $serializer decodes that one element and passes the value, with a mask of 0 or 1,
 * to the constructor. When encoding, it omits an empty error unless the format asks for defaults.
 * The mask constructor is the only constructor.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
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
public final class RedeemError {
    public static final Companion Companion = new Companion();
    public final String error;

    /**
     * Used by the generated serializer; an unset mask bit leaves the error empty.
     */
    public RedeemError(String error, int bitMask) {
        if ((bitMask & 1) == 0) {
            this.error = "";
        } else {
            this.error = error;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RedeemError)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, ((RedeemError) obj).error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses only error, the same field equals compares, so equal instances hash alike.
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("RedeemError(error="), this.error, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.RedeemError", INSTANCE, 1);
            // The true flag makes error optional, matching the empty-string default the
            // constructor applies.
            generated.addElement("error", true);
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
        public final RedeemError deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            boolean reading = true;
            int mask = 0;
            String error = null;
            // With one element the mask is simply set to 1 rather than OR-ed in. A repeated error
            // key overwrites the earlier value.
            while (reading) {
                int index = input.decodeElementIndex(desc);
                if (index == -1) {
                    reading = false;
                } else if (index != 0) {
                    // Only index 0 is declared; any other index aborts decoding.
                    throw new UnknownFieldException(index);
                } else {
                    error = input.decodeStringElement(desc, 0);
                    mask = 1;
                }
            }
            input.endStructure(desc);
            return new RedeemError(error, mask);
        }

        public final void serialize(Encoder encoder, RedeemError value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            // An empty error is omitted unless the format asks for defaults. Decoding that output
            // leaves the mask bit unset, which yields the empty string again.
            if ((output.shouldEncodeElementDefault(desc, 0)) || !Intrinsics.areEqual(value.error, "")) {
                output.encodeStringElement(desc, 0, value.error);
            }
            output.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (RedeemError) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
