/*
 * Carries the input of a native ranking call: a list of NativeNode servers, an intent, the
 * measurement inputs and the weights, together with its own kotlinx.serialization serializer. All
 * four elements are required. deserialize records each element it reads in a bit mask, and the
 * mask constructor throws unless all four bits are set. serialize writes all four elements in
 * index order. The list element uses the serializer in the shared serializers array; the other
 * three use their types' own serializer instances.
 */
package com.jalsavik.aegissole.core.shared;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class SelectionRequest {

    public static final Companion Companion = new Companion();

    /**
     * Per-element serializers indexed like the descriptor. Only index 0, the list of NativeNode,
     * needs a serializer built here; the other slots are null because those elements use their
     * type's INSTANCE directly.
     */
    public static final KSerializer[] serializers = {new ArrayListSerializer(NativeNode.$serializer.INSTANCE), null, null, null};

    /**
     * Raw list of NativeNode, written and read through serializers[0].
     */
    public final List servers;

    public final NativeIntent intent;

    public final NativeInputs inputs;

    public final NativeWeights weights;

    /**
     * Stateless singleton serializer; the descriptor built in the static block is shared by every
     * call.
     */
    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE;
        public static final int $stable = 8;

        private static final SerialDescriptor descriptor;

        static {
            $serializer generatedSerializer = new $serializer();
            INSTANCE = generatedSerializer;
            // The element count 4 must equal the number of addElement calls, and indexes 0 to 3
            // follow their order.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.shared.SelectionRequest", generatedSerializer, 4);
            // false marks the element required, so each of the four must be present in decoded
            // input.
            generatedSerialDescriptor.addElement("servers", false);
            generatedSerialDescriptor.addElement("intent", false);
            generatedSerialDescriptor.addElement("inputs", false);
            generatedSerialDescriptor.addElement("weights", false);
            descriptor = generatedSerialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Order must match the addElement order; index 0 is taken from the shared serializers
            // array so encode and decode use the same list serializer.
            return new KSerializer[]{SelectionRequest.serializers[0], NativeIntent.$serializer.INSTANCE, NativeInputs.$serializer.INSTANCE, NativeWeights.$serializer.INSTANCE};
        }

        @Override
        public final SelectionRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(serialDescriptor);
            KSerializer[] kSerializerArr = SelectionRequest.serializers;
            List list = null;
            NativeIntent nativeIntent = null;
            NativeInputs nativeInputs = null;
            NativeWeights nativeWeights = null;
            // Bit mask of seen elements: 1 servers, 2 intent, 4 inputs, 8 weights.
            int i = 0;
            boolean z = true;
            while (z) {
                int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(serialDescriptor);
                if (iDecodeElementIndex != -1) {
                    if (iDecodeElementIndex == 0) {
                        // The non-nullable decode call is used because none of the four elements
                        // is declared nullable.
                        list = (List) compositeDecoderBeginStructure.decodeSerializableElement(serialDescriptor, 0, kSerializerArr[0], list);
                        i |= 1;
                    } else if (iDecodeElementIndex == 1) {
                        nativeIntent = (NativeIntent) compositeDecoderBeginStructure.decodeSerializableElement(serialDescriptor, 1, NativeIntent.$serializer.INSTANCE, nativeIntent);
                        i |= 2;
                    } else if (iDecodeElementIndex == 2) {
                        nativeInputs = (NativeInputs) compositeDecoderBeginStructure.decodeSerializableElement(serialDescriptor, 2, NativeInputs.$serializer.INSTANCE, nativeInputs);
                        i |= 4;
                    } else {
                        if (iDecodeElementIndex != 3) {
                            // Only indexes 0 to 3 exist in the descriptor; any other value is
                            // rejected.
                            throw new UnknownFieldException(iDecodeElementIndex);
                        }
                        nativeWeights = (NativeWeights) compositeDecoderBeginStructure.decodeSerializableElement(serialDescriptor, 3, NativeWeights.$serializer.INSTANCE, nativeWeights);
                        i |= 8;
                    }
                } else {
                    z = false;
                }
            }
            // The structure is closed before the mask constructor checks which elements were
            // present.
            compositeDecoderBeginStructure.endStructure(serialDescriptor);
            return new SelectionRequest(i, list, nativeIntent, nativeInputs, nativeWeights);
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
            serialize(encoder, (SelectionRequest) obj);
        }

        public final void serialize(Encoder encoder, SelectionRequest selectionRequest) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(selectionRequest, "value");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(serialDescriptor);
            CompositeEncoder encoderImpl = compositeEncoderBeginStructure;
            // All four elements are written in descriptor order, with no default check, because
            // none is optional.
            encoderImpl.encodeSerializableElement(serialDescriptor, 0, SelectionRequest.serializers[0], selectionRequest.servers);
            encoderImpl.encodeSerializableElement(serialDescriptor, 1, NativeIntent.$serializer.INSTANCE, selectionRequest.intent);
            encoderImpl.encodeSerializableElement(serialDescriptor, 2, NativeInputs.$serializer.INSTANCE, selectionRequest.inputs);
            encoderImpl.encodeSerializableElement(serialDescriptor, 3, NativeWeights.$serializer.INSTANCE, selectionRequest.weights);
            compositeEncoderBeginStructure.endStructure(serialDescriptor);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Mask constructor used by deserialize. 15 means all four bits are set; input without inputs
     * leaves i = 1 | 2 | 8 = 11, and since 11 != 15 it raises a missing-field error, using the
     * descriptor to name the absent element.
     */
    public SelectionRequest(int i, List list, NativeIntent nativeIntent, NativeInputs nativeInputs, NativeWeights nativeWeights) {
        if (15 != (i & 15)) {
            PluginExceptionsKt.throwMissingFieldException(i, 15, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.servers = list;
        this.intent = nativeIntent;
        this.inputs = nativeInputs;
        this.weights = nativeWeights;
    }

    /**
     * Direct constructor used by rankServers; it stores the four values exactly as given.
     */
    public SelectionRequest(ArrayList arrayList, NativeIntent nativeIntent, NativeInputs nativeInputs, NativeWeights nativeWeights) {
        this.servers = arrayList;
        this.intent = nativeIntent;
        this.inputs = nativeInputs;
        this.weights = nativeWeights;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectionRequest)) {
            return false;
        }
        SelectionRequest selectionRequest = (SelectionRequest) obj;
        if (!Intrinsics.areEqual(this.servers, selectionRequest.servers) || !Intrinsics.areEqual(this.intent, selectionRequest.intent) || !Intrinsics.areEqual(this.inputs, selectionRequest.inputs) || !Intrinsics.areEqual(this.weights, selectionRequest.weights)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the four hashes in field order: ((serversHash * 31 + intentHash) * 31 +
        // inputsHash) * 31 + weightsHash.
        return this.weights.hashCode() + ((this.inputs.hashCode() + ((this.intent.hashCode() + (this.servers.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "SelectionRequest(servers=" + this.servers + ", intent=" + this.intent + ", inputs=" + this.inputs + ", weights=" + this.weights + ")";
    }
}
