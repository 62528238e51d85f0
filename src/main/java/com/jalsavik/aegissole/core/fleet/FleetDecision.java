/*
 * Holds one fleet decision of six values and converts it to and from any kotlinx.serialization
 * format through the nested $serializer singleton, which the Companion hands out. Encoding writes
 * the elements in descriptor order under snake_case names such as request_id and expires_at, and
 * leaves out node_id when it is null unless the encoder asks for defaults. Decoding reads elements
 * in whatever order the format yields and records each one in a bitmask. It then passes that mask
 * to the constructor, which rejects input lacking a required element and sets nodeId to null when
 * it was absent.
 */
package com.jalsavik.aegissole.core.fleet;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class FleetDecision {
    
    public static final Companion Companion = new Companion();
    
    /**
     * Fields map in order to serial indices 0 to 5 and to the names registered in the descriptor:
     * request_id, device_id, node_id, state, revision, expires_at.
     */
    public final String requestId;
    
    public final String deviceId;
    
    /**
     * Index 2, and the only optional element: it stays null when node_id is absent from the input,
     * and it is the only field hashCode checks for null.
     */
    public final String nodeId;
    
    public final String state;
    
    public final long revision;
    
    public final String expiresAt;
    
    // Deserialization constructor: seen0 is the bitmask of decoded fields.
    public FleetDecision(int seen0, String requestId, String deviceId, String nodeId, String state, long revision, String expiresAt) {
        // 0x3b is 0b111011, the bits for indices 0, 1, 3, 4 and 5, that is every element except
        // node_id. Example: a payload with all five required keys gives seen0 = 1+2+8+16+32 = 59
        // and passes. Dropping revision gives 43, which fails the test, and the helper throws
        // MissingFieldException listing the absent element names from the descriptor.
        if (59 != (seen0 & 0x3b)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 59, $serializer.INSTANCE.getDescriptor());
            // Not reached, because the helper throws; it lets the final fields stay unassigned on
            // this path.
            throw null;
        }
        this.requestId = requestId;
        this.deviceId = deviceId;
        // The value 4 is node_id's bit; when it is unset the argument is ignored and null is
        // stored, so the default does not depend on what the caller passed.
        if ((seen0 & 4) == 0) {
            this.nodeId = null;
        } else {
            this.nodeId = nodeId;
        }
        this.state = state;
        this.revision = revision;
        this.expiresAt = expiresAt;
    }
    
    @Override
    public String toString() {
        return "FleetDecision(requestId=" + requestId + ", deviceId=" + deviceId + ", nodeId=" + nodeId + ", state=" + state + ", revision=" + revision + ", expiresAt=" + expiresAt + ")";
    }
    
    @Override
    public int hashCode() {
        // Standard 31-multiplier combination in field order; a null nodeId contributes 0, while
        // the other fields are dereferenced directly.
        return (((((requestId.hashCode() * 31 + deviceId.hashCode()) * 31 + (nodeId == null ? 0 : nodeId.hashCode())) * 31 + state.hashCode()) * 31 + Long.hashCode(revision)) * 31 + expiresAt.hashCode());
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FleetDecision)) return false;
        FleetDecision o = (FleetDecision) other;
        // Intrinsics.areEqual is a null-safe equals, so two decisions whose nodeId are both null
        // compare equal; revision is compared as a primitive.
        return Intrinsics.areEqual(requestId, o.requestId) && Intrinsics.areEqual(deviceId, o.deviceId) && Intrinsics.areEqual(nodeId, o.nodeId) && Intrinsics.areEqual(state, o.state) && (revision == o.revision) && Intrinsics.areEqual(expiresAt, o.expiresAt);
    }
    
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;
        
        static {
            $stable = 8;
            // The element count 6 must match the addElement calls below, whose order fixes each
            // element's index; serialize, deserialize and childSerializers all rely on those
            // indices.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.fleet.FleetDecision", INSTANCE, 6);
            serialDesc.addElement("request_id", false);
            serialDesc.addElement("device_id", false);
            serialDesc.addElement("node_id", true);
            serialDesc.addElement("state", false);
            serialDesc.addElement("revision", false);
            serialDesc.addElement("expires_at", false);
            descriptor = serialDesc;
        }
        
        private $serializer() {
        }
        
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
        
        @Override
        public final KSerializer[] childSerializers() {
            // One serializer per index; index 2 is wrapped by getNullable, so formats know that
            // node_id may hold null.
            return new KSerializer[] {
                StringSerializer.INSTANCE, 
                StringSerializer.INSTANCE, 
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), 
                StringSerializer.INSTANCE, 
                LongSerializer.INSTANCE, 
                StringSerializer.INSTANCE
            };
        }
        
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
        
        @Override
        public void serialize(Encoder encoder, Object obj) {
            FleetDecision it = (FleetDecision) obj;
            serialize(encoder, it);
        }
        
        public final void serialize(Encoder encoder, FleetDecision value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            CompositeEncoder writer = output;
            writer.encodeStringElement(serialDesc, 0, value.requestId);
            writer.encodeStringElement(serialDesc, 1, value.deviceId);
            // node_id is written when it is non-null, or when the encoder reports that defaults
            // should be encoded for this element; otherwise it is left out entirely.
            if (writer.shouldEncodeElementDefault(serialDesc, 2) || value.nodeId != null) {
                writer.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, value.nodeId);
            }
            writer.encodeStringElement(serialDesc, 3, value.state);
            writer.encodeLongElement(serialDesc, 4, value.revision);
            writer.encodeStringElement(serialDesc, 5, value.expiresAt);
            output.endStructure(serialDesc);
        }
        
        @Override
        public final FleetDecision deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String requestId = null;
            String deviceId = null;
            String nodeId = null;
            String state = null;
            long revision = 0L;
            String expiresAt = null;
            boolean done0 = false;
            int seen0 = 0;
            while (!done0) {
                // Returns the next element's index, or -1 (CompositeDecoder.DECODE_DONE) when the
                // structure ends; formats may yield indices in any order.
                int decodeElementIndex = input.decodeElementIndex(serialDesc);
                switch (decodeElementIndex) {
                    case -1:
                done0 = true;
                        break;
                    case 0:
                requestId = input.decodeStringElement(serialDesc, 0);
                        seen0 |= 1;
                        break;
                    case 1:
                deviceId = input.decodeStringElement(serialDesc, 1);
                        seen0 |= 2;
                        break;
                    case 2:
                // The current nodeId is passed as the previous value; a repeated key decodes again
                // and the last value is kept.
                nodeId = (String) input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, nodeId);
                        seen0 |= 4;
                        break;
                    case 3:
                state = input.decodeStringElement(serialDesc, 3);
                        seen0 |= 8;
                        break;
                    case 4:
                revision = input.decodeLongElement(serialDesc, 4);
                        seen0 |= 16;
                        break;
                    case 5:
                expiresAt = input.decodeStringElement(serialDesc, 5);
                        seen0 |= 32;
                        break;
                    default:
                        // An index outside 0 to 5 means the format reported an element this
                        // descriptor does not declare.
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
            input.endStructure(serialDesc);
            // Validation happens in the constructor, so a missing required element surfaces here
            // as MissingFieldException.
            return new FleetDecision(seen0, requestId, deviceId, nodeId, state, revision, expiresAt);
        }
    }

    public static final class Companion {
        
        /**
         * Returns the shared $serializer singleton; no state is kept per call.
         */
        public final KSerializer serializer() {
            return FleetDecision.$serializer.INSTANCE;
        }
    }

}
