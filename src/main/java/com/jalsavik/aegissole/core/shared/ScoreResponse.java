/*
 * Holds the reply of a native scoring call as an optional score and an optional error message, and
 * carries its own kotlinx.serialization serializer. The nested serializer describes two optional
 * elements, score and error. deserialize walks the decoder's elements, records which ones it saw
 * in a bit mask, and passes the values and the mask to the int-mask constructor, which leaves
 * unseen fields null. serialize writes a field when it is non-null or when the encoder asks for
 * defaults. Companion.serializer() returns the single serializer instance.
 */
package com.jalsavik.aegissole.core.shared;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class ScoreResponse {

    /**
     * Static route to the serializer, used by SharedCoreNative when it decodes the native reply.
     */
    public static final Companion Companion = new Companion();
    /**
     * Null when the reply has no score; SharedCoreNative discards it whenever error is non-null.
     */
    public final Double score;
    public final String error;

    /**
     * Stateless singleton serializer: every encode and decode call shares the one descriptor built
     * in the static block.
     */
    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE;
        public static final int $stable = 8;

        private static final SerialDescriptor descriptor;

        static {
            $serializer generatedSerializer = new $serializer();
            INSTANCE = generatedSerializer;
            // The element count 2 must equal the number of addElement calls below, and element
            // indexes 0 and 1 follow the order of those calls.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.shared.ScoreResponse", generatedSerializer, 2);
            // true marks the element optional, so a JSON object without it still decodes and the
            // field stays null.
            generatedSerialDescriptor.addElement("score", true);
            generatedSerialDescriptor.addElement("error", true);
            descriptor = generatedSerialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Array order must match the element indexes: 0 is a nullable Double and 1 is a
            // nullable String.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final ScoreResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(serialDescriptor);
            Double d = null;
            String str = null;
            // Bit mask of seen elements, 1 for score and 2 for error; input carrying only an error
            // ends with i = 2.
            int i = 0;
            boolean z = true;
            while (z) {
                // -1 means no elements remain and ends the loop; any other value is an index from
                // the descriptor.
                int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(serialDescriptor);
                if (iDecodeElementIndex != -1) {
                    if (iDecodeElementIndex == 0) {
                        // The current d is passed as the previous value, so a repeated key is
                        // decoded again with the earlier result available.
                        d = (Double) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 0, DoubleSerializer.INSTANCE, d);
                        i |= 1;
                    } else {
                        if (iDecodeElementIndex != 1) {
                            // The descriptor declares only two elements, so any index other than 0
                            // or 1 is rejected.
                            throw new UnknownFieldException(iDecodeElementIndex);
                        }
                        str = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, str);
                        i |= 2;
                    }
                } else {
                    z = false;
                }
            }
            // The structure is closed only after the loop, before the instance is built.
            compositeDecoderBeginStructure.endStructure(serialDescriptor);
            return new ScoreResponse(i, d, str);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (ScoreResponse) obj);
        }

        public final void serialize(Encoder encoder, ScoreResponse scoreResponse) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(scoreResponse, "value");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(serialDescriptor);
            // A null score is written only when the encoder asks for defaults; a non-null score is
            // always written.
            if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 0) || scoreResponse.score != null) {
                compositeEncoderBeginStructure.encodeNullableSerializableElement(serialDescriptor, 0, DoubleSerializer.INSTANCE, scoreResponse.score);
            }
            if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || scoreResponse.error != null) {
                compositeEncoderBeginStructure.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, scoreResponse.error);
            }
            compositeEncoderBeginStructure.endStructure(serialDescriptor);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Mask constructor used by deserialize: a field whose bit is clear becomes null whatever value
     * is passed, e.g. i = 1, d = 0.7, str = "x" gives score 0.7 and error null.
     */
    public ScoreResponse(int i, Double d, String str) {
        if ((i & 1) == 0) {
            this.score = null;
        } else {
            this.score = d;
        }
        if ((i & 2) == 0) {
            this.error = null;
        } else {
            this.error = str;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScoreResponse)) {
            return false;
        }
        ScoreResponse scoreResponse = (ScoreResponse) obj;
        if (!Intrinsics.areEqual(this.score, scoreResponse.score)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, scoreResponse.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Double d = this.score;
        // Null fields hash as 0, so two null fields give 0; otherwise the result is scoreHash * 31
        // + errorHash.
        int iHashCode = (d == null ? 0 : d.hashCode()) * 31;
        String str = this.error;
        return iHashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ScoreResponse(score=" + this.score + ", error=" + this.error + ")";
    }
}
