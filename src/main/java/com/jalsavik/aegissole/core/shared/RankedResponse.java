/*
 * Carries a list of ids and an error string and converts them to and from kotlinx.serialization
 * formats. Unlike NativeNode, NativeWeights and ScoreRequest, both elements are optional. The
 * serializer omits an empty ids list and a null error unless the encoder asks for defaults. On
 * decode, the mask built in deserialize tells the mask constructor which elements were actually
 * read, and that constructor fills each missing one with its default.
 */
package com.jalsavik.aegissole.core.shared;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** Wire shape of a ranked response. */
@Serializable
public final class RankedResponse {

    public static final Companion Companion = new Companion();
    /**
     * Index 0 holds the list-of-strings serializer shared by encode and decode; error uses the
     * string serializer directly.
     */
    public static final KSerializer[] serializers = new KSerializer[]{new ArrayListSerializer(StringSerializer.INSTANCE), null};
    public final List ids;
    /**
     * Nullable; null is its default and is left out of encoded output.
     */
    public final String error;

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable;
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // The list serializer is not wrapped as nullable; only error is wrapped to accept
            // null.
            KSerializer sListString = RankedResponse.serializers[0];
            KSerializer sString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            return new KSerializer[]{sListString, sString};
        }

        static {
            $stable = 8;
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.shared.RankedResponse", $serializer.INSTANCE, 2);
            // true marks each element optional, which lets the constructor supply defaults instead
            // of throwing.
            generatedDescriptor.addElement("ids", true);
            generatedDescriptor.addElement("error", true);
            descriptor = generatedDescriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final RankedResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            KSerializer[] decoderS = RankedResponse.serializers;
            List ids = null;
            boolean decoding = true;
            // bit n is set once element n has been read
            int seen = 0;
            String error = null;
            while (decoding) {
                int elemIdx = input.decodeElementIndex(descriptor);
                switch (elemIdx) {
                    case -1:
                        decoding = false;
                        break;
                    case 0: {
                        // The prior ids value is passed in, so a repeated key is handed the
                        // earlier list.
                        ids = (List) input.decodeSerializableElement(descriptor, 0, decoderS[0], ids);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        error = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, error);
                        seen |= 2;
                        break;
                    }
                    default:
                        throw new UnknownFieldException(elemIdx);
                }
            }
            input.endStructure(descriptor);
            // The argument order is error before ids, matching the mask constructor. Example:
            // input with only error gives seen = 2, so ids falls back to the empty list.
            return new RankedResponse(seen, error, ids);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (RankedResponse) value);
        }
        public final void serialize(Encoder encoder, RankedResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // ids is skipped when it equals an empty list unless the format requests defaults. Any
            // empty list compares equal to EmptyList here, so an empty ArrayList is skipped too.
            boolean encodeIds = output.shouldEncodeElementDefault(descriptor, 0);
            if (encodeIds || (Intrinsics.areEqual(value.ids, EmptyList.INSTANCE) ^ true)) {
                output.encodeSerializableElement(descriptor, 0, RankedResponse.serializers[0], value.ids);
            }

            // error is written only when non-null or when defaults are requested, so a null error
            // leaves no key in the output.
            boolean encodeError = output.shouldEncodeElementDefault(descriptor, 1);
            if (encodeError || (value.error != null)) {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.error);
            }

            output.endStructure(descriptor);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * An unset bit means the element was absent. With bit 0 unset, ids becomes the empty list.
     * With bit 1 unset, error is forced to null. An absent ids key therefore yields an empty list
     * rather than null.
     */
    public RankedResponse(int seen0, String error, List ids) {
        if ((seen0 & 1) == 0) {
            ids = EmptyList.INSTANCE;
        }

        this.ids = ids;
        if ((seen0 & 2) == 0) {
            error = null;
        }

        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other != false) {
            return true;
        }
        else if (!(other instanceof RankedResponse)) {
            return false;
        }
        else {
            RankedResponse response = (RankedResponse) other;
            if (Intrinsics.areEqual(this.ids, response.ids) ^ true) {
                return false;
            }
            else {
                return Intrinsics.areEqual(this.error, response.error);
            }
        }
    }

    @Override
    public final int hashCode() {
        int errorHash;
        if (this.error != null)
            errorHash = this.error.hashCode();
        else
            errorHash = 0;

        // ids is hashed without a null check; error adds 0 when null.
        return this.ids.hashCode() * 31 + errorHash;
    }

    @Override
    public final String toString() {
        return "RankedResponse(ids=" + this.ids + ", error=" + this.error + ")";
    }
}
