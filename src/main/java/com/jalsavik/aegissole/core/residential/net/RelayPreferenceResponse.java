/*
 * Holds a relay's answer about cloud nodes: the node in use now, the preferred node and its
 * address, and an optional placement handoff, and converts it to and from kotlinx.serialization
 * formats. Decoding runs through $serializer.deserialize, which records each element it reads as a
 * bit in a mask and passes that mask to the constructor. The constructor throws when a required
 * element is missing and sets placement to null when it is absent. Encoding always writes the
 * three strings, and writes placement only when it is non-null or the format asks for defaults, so
 * an encoded value decodes back to an equal object.
 */
package com.jalsavik.aegissole.core.residential.net;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import com.jalsavik.aegissole.core.fleet.FleetResidentialHandoff;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Relay cloud-node preference answer.
 */
@Serializable
public final class RelayPreferenceResponse {

    public static final Companion Companion = new Companion();
    /**
     * Non-null after decoding, because decodeStringElement returns a String and bit 0 is required;
     * the same holds for the next two fields.
     */
    public final String currentCloudNode;
    public final String preferredCloudNode;
    public final String preferredAddress;
    /**
     * Null both when the placement key is absent and when the input holds an explicit null for it.
     */
    public final FleetResidentialHandoff placement;

    /**
     * The mask has bit 0 for current node, bit 1 for preferred node, bit 2 for address and bit 3
     * for placement. Reading all four gives 15; reading only the three strings gives 7, which
     * passes the check below and leaves placement null.
     */
    public RelayPreferenceResponse(int mask, String currentCloudNode, String preferredCloudNode, String preferredAddress, FleetResidentialHandoff placement) {
        // Bits 0-2 mark the three required fields
        if ((mask & 7) != 7) {
            // throwMissingFieldException compares the mask with 7 and always throws, naming the
            // absent elements from the descriptor; with mask 5 it reports preferred_cloud_node.
            PluginExceptionsKt.throwMissingFieldException(mask, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.currentCloudNode = currentCloudNode;
        this.preferredCloudNode = preferredCloudNode;
        this.preferredAddress = preferredAddress;
        // Placement is optional, so an unset bit 3 yields null whatever argument was passed.
        if ((mask & 8) == 0) {
            this.placement = null;
            return;
        }
        this.placement = placement;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelayPreferenceResponse)) {
            return false;
        }
        RelayPreferenceResponse relayPreferenceResponse = (RelayPreferenceResponse) other;
        String otherCurrentCloudNode = relayPreferenceResponse.currentCloudNode;
        if (!Intrinsics.areEqual(this.currentCloudNode, otherCurrentCloudNode)) {
            return false;
        }
        if (!Intrinsics.areEqual(preferredCloudNode, relayPreferenceResponse.preferredCloudNode)) {
            return false;
        }
        if (!Intrinsics.areEqual(preferredAddress, relayPreferenceResponse.preferredAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(placement, relayPreferenceResponse.placement)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the three strings into one hash through HashUtils.hashWithString, passing 31 at
        // each step. It then adds the placement hash, or 0 when placement is null, so equal
        // objects hash alike.
        int result = HashUtils.hashWithString(HashUtils.hashWithString(currentCloudNode.hashCode() * 31, 31, preferredCloudNode), 31, preferredAddress);
        FleetResidentialHandoff handoff = placement;
        return result + (handoff == null ? 0 : handoff.hashCode());
    }

    @Override
    public final String toString() {
        return "RelayPreferenceResponse(currentCloudNode=" + currentCloudNode + ", preferredCloudNode=" + preferredCloudNode + ", preferredAddress=" + preferredAddress + ", placement=" + placement + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
    
        public static final $serializer INSTANCE;
    
        public static final int $stable;
    
        private static final SerialDescriptor descriptor;
    
        static {
            $stable = 8;
            INSTANCE = new $serializer();
            // The four elements are indexed 0 to 3 in the order added; childSerializers,
            // deserialize and serialize all depend on these indices, so a reorder here must be
            // matched in each. The keys are snake_case and differ from the Java field names.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.residential.net.RelayPreferenceResponse", INSTANCE, 4);
            generatedSerialDescriptor.addElement("current_cloud_node", false);
            generatedSerialDescriptor.addElement("preferred_cloud_node", false);
            generatedSerialDescriptor.addElement("preferred_address", false);
            // true marks placement as optional, which matches the constructor requiring only bits
            // 0 to 2.
            generatedSerialDescriptor.addElement("placement", true);
            descriptor = generatedSerialDescriptor;
        }
    
        private $serializer() {
        }
    
        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Placement's serializer is wrapped as nullable so an explicit null in the input is
            // accepted.
            KSerializer childSerializer = BuiltinSerializersKt.getNullable(FleetResidentialHandoff.$serializer.INSTANCE);
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, childSerializer};
        }
    
        @Override
        public final RelayPreferenceResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            String currentCloudNode = null;
            String preferredCloudNode = null;
            String preferredAddress = null;
            FleetResidentialHandoff placement = null;
            boolean decoding = true;
            int seenMask = 0;
            // Reads elements in whatever order the decoder reports them until decodeElementIndex
            // returns -1, setting one mask bit per element read.
            while (decoding) {
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    decoding = false;
                } else if (index == 0) {
                    currentCloudNode = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                    seenMask |= 1;
                } else if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            // Indices outside 0 to 3 have no field, so decoding fails instead of
                            // skipping them.
                            throw new UnknownFieldException(index);
                        }
                        placement = (FleetResidentialHandoff) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, FleetResidentialHandoff.$serializer.INSTANCE, placement);
                        seenMask |= 8;
                    } else {
                        preferredAddress = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                        seenMask |= 4;
                    }
                } else {
                    preferredCloudNode = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                    seenMask |= 2;
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            // Whether required elements are missing is decided by the constructor from the mask,
            // not by this loop.
            return new RelayPreferenceResponse(seenMask, currentCloudNode, preferredCloudNode, preferredAddress, placement);
        }
    
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    
        public final void serialize(Encoder encoder, RelayPreferenceResponse relayPreferenceResponse) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(relayPreferenceResponse, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            CompositeEncoder encoderImpl = compositeEncoder;
            encoderImpl.encodeStringElement(serialDescriptor, 0, relayPreferenceResponse.currentCloudNode);
            encoderImpl.encodeStringElement(serialDescriptor, 1, relayPreferenceResponse.preferredCloudNode);
            encoderImpl.encodeStringElement(serialDescriptor, 2, relayPreferenceResponse.preferredAddress);
            // A null placement is skipped unless the format asks for default values; output
            // without it decodes back to null, so the round trip keeps equality.
            if (encoderImpl.shouldEncodeElementDefault(serialDescriptor, 3) || relayPreferenceResponse.placement != null) {
                encoderImpl.encodeNullableSerializableElement(serialDescriptor, 3, FleetResidentialHandoff.$serializer.INSTANCE, relayPreferenceResponse.placement);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface method; an argument of any other type throws
            // ClassCastException.
            serialize(encoder, (RelayPreferenceResponse) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the single serializer instance created in its static block.
            return $serializer.INSTANCE;
        }
    }
}
