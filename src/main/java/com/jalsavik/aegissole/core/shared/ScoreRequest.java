/*
 * Bundles a node, a set of inputs and a set of weights into one body and converts it to and from
 * kotlinx.serialization formats. The serializer hands each element to the nested type's own
 * serializer instance. The wire shape of each part, including NativeNode's country_code key and
 * its required-field checks, therefore comes from those types. All three elements are required:
 * deserialize records each index it reads, and the mask constructor throws unless all three bits
 * are set. The plain constructor builds instances in code.
 */
package com.jalsavik.aegissole.core.shared;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** Wire shape of a score request body. */
@Serializable
public final class ScoreRequest {

    public static final Companion Companion = new Companion();
    public final NativeNode server;
    public final NativeInputs inputs;
    public final NativeWeights weights;

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable;
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // The order must match the descriptor indices: server, inputs, weights.
            return new KSerializer[]{NativeNode.$serializer.INSTANCE, NativeInputs.$serializer.INSTANCE, NativeWeights.$serializer.INSTANCE};
        }

        static {
            $stable = 8;
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.shared.ScoreRequest", $serializer.INSTANCE, 3);
            // Non-optional, so NativeWeights' no-argument values never stand in for an absent
            // weights key.
            generatedDescriptor.addElement("server", false);
            generatedDescriptor.addElement("inputs", false);
            generatedDescriptor.addElement("weights", false);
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
        public final ScoreRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // These nulls are placeholders; a missing element is caught by the mask check, not by
            // these values.
            NativeNode server = null;
            boolean decoding = true;
            // bit n is set once element n has been read
            int seen = 0;
            NativeInputs inputs = null;
            NativeWeights weights = null;
            while (decoding) {
                int elemIdx = input.decodeElementIndex(descriptor);
                switch (elemIdx) {
                    case -1:
                        decoding = false;
                        break;
                    case 0: {
                        // Decoding a nested element runs NativeNode's deserialize. A node missing
                        // one of its own six keys therefore fails here, before the request mask is
                        // checked.
                        server = (NativeNode) input.decodeSerializableElement(descriptor, 0, NativeNode.$serializer.INSTANCE, server);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        inputs = (NativeInputs) input.decodeSerializableElement(descriptor, 1, NativeInputs.$serializer.INSTANCE, inputs);
                        seen |= 2;
                        break;
                    }
                    case 2: {
                        weights = (NativeWeights) input.decodeSerializableElement(descriptor, 2, NativeWeights.$serializer.INSTANCE, weights);
                        seen |= 4;
                        break;
                    }
                    default:
                        // Any index other than -1 and 0 to 2 aborts decoding.
                        throw new UnknownFieldException(elemIdx);
                }
            }
            input.endStructure(descriptor);
            // Example: a body with server and weights but no inputs gives seen = 1|4 = 5. Since 5
            // & 7 is not 7, construction throws.
            return new ScoreRequest(seen, server, inputs, weights);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ScoreRequest) value);
        }
        /**
         * Writes the three nested values in index order with no default skipping.
         */
        public final void serialize(Encoder encoder, ScoreRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeSerializableElement(descriptor, 0, NativeNode.$serializer.INSTANCE, value.server);
            output.encodeSerializableElement(descriptor, 1, NativeInputs.$serializer.INSTANCE, value.inputs);
            output.encodeSerializableElement(descriptor, 2, NativeWeights.$serializer.INSTANCE, value.weights);
            output.endStructure(descriptor);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * 7 covers bits 0 to 2, one per element.
     */
    public ScoreRequest(int seen0, NativeNode server, NativeInputs inputs, NativeWeights weights) {
        if (7 != (seen0 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }

        this.server = server;
        this.inputs = inputs;
        this.weights = weights;
    }

    /**
     * Stores the three values as given, with no null checks.
     */
    public ScoreRequest(NativeNode server, NativeInputs inputs, NativeWeights weights) {
        this.server = server;
        this.inputs = inputs;
        this.weights = weights;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other != false) {
            return true;
        }
        else if (!(other instanceof ScoreRequest)) {
            return false;
        }
        else {
            ScoreRequest request = (ScoreRequest) other;
            // Uses each nested type's equals through areEqual, which also treats two nulls as
            // equal.
            if (Intrinsics.areEqual(this.server, request.server) ^ true) {
                return false;
            }
            else if (Intrinsics.areEqual(this.inputs, request.inputs) ^ true) {
                return false;
            }
            else {
                return Intrinsics.areEqual(this.weights, request.weights);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on each nested value directly, so all three must be non-null here. Their
        // hashes combine with the 31 multiplier in declaration order.
        return (this.server.hashCode() * 31 + this.inputs.hashCode()) * 31 + this.weights.hashCode();
    }

    @Override
    public final String toString() {
        // The nested values print through their own toString methods.
        return (("ScoreRequest(server=" + this.server) + ", inputs=" + this.inputs) + ", weights=" + this.weights + ")";
    }
}
