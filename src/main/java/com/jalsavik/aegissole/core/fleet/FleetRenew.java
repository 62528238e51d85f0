/*
 * Carries a revision number and a renewal id, which the nested $serializer encodes as revision and
 * renewal_id, both of them required. Callers build it with the two-argument constructor, while
 * deserialize goes through the mask constructor, which throws when either element was missing from
 * the input. Encoding always writes both elements in index order, and equals and hashCode use both
 * fields.
 */
package com.jalsavik.aegissole.core.fleet;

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
public final class FleetRenew {
    
    public static final Companion Companion = new Companion();
    
    public final long revision;
    
    public final String renewalId;
    
    // Deserialization constructor: seen0 is the bitmask of decoded fields.
    public FleetRenew(int seen0, long revision, String renewalId) {
        // Mask 3 covers bit 1 (revision) and bit 2 (renewal_id). Example: input holding only
        // revision leaves seen0 = 1, so 1 & 3 != 3 and MissingFieldException is thrown; input with
        // both keys gives 3 and passes. Any higher bits a direct caller sets do not affect the
        // test.
        if (3 != (seen0 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 3, $serializer.INSTANCE.getDescriptor());
            // Unreachable after the throwing helper; it keeps the final fields from needing
            // assignment on this path.
            throw null;
        }
        this.revision = revision;
        this.renewalId = renewalId;
    }
    
    /**
     * Direct construction path with no presence mask; the values are stored as given.
     */
    public FleetRenew(long revision, String renewalId) {
    this.revision = revision;
    
    this.renewalId = renewalId;
    }
    
    @Override
    public String toString() {
        return "FleetRenew(revision=" + revision + ", renewalId=" + renewalId + ")";
    }
    
    @Override
    public int hashCode() {
        // The hash of revision times 31, plus the hash of renewalId; both fields take part,
        // matching equals.
        return ((Long.hashCode(revision) * 31 + renewalId.hashCode()));
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FleetRenew)) return false;
        FleetRenew o = (FleetRenew) other;
        return (revision == o.revision) && Intrinsics.areEqual(renewalId, o.renewalId);
    }
    
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;
        
        static {
            $stable = 8;
            // Two elements; the addElement order fixes revision at index 0 and renewal_id at index
            // 1, matching childSerializers and the switch in deserialize.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.fleet.FleetRenew", INSTANCE, 2);
            serialDesc.addElement("revision", false);
            serialDesc.addElement("renewal_id", false);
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
            return new KSerializer[] {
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
            FleetRenew it = (FleetRenew) obj;
            serialize(encoder, it);
        }
        
        public final void serialize(Encoder encoder, FleetRenew value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            CompositeEncoder writer = output;
            // Both elements are written unconditionally, since neither is registered as optional.
            writer.encodeLongElement(serialDesc, 0, value.revision);
            writer.encodeStringElement(serialDesc, 1, value.renewalId);
            output.endStructure(serialDesc);
        }
        
        @Override
        public final FleetRenew deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            // Placeholder values; presence is judged only from seen0.
            long revision = 0L;
            String renewalId = null;
            boolean done0 = false;
            int seen0 = 0;
            while (!done0) {
                // Loops until the decoder returns -1 for the end of the structure; keys may arrive
                // in any order, and a repeated key keeps its last value.
                int decodeElementIndex = input.decodeElementIndex(serialDesc);
                switch (decodeElementIndex) {
                    case -1:
                done0 = true;
                        break;
                    case 0:
                revision = input.decodeLongElement(serialDesc, 0);
                        seen0 |= 1;
                        break;
                    case 1:
                renewalId = input.decodeStringElement(serialDesc, 1);
                        seen0 |= 2;
                        break;
                    default:
                        // Any index other than 0 or 1 is not declared by this descriptor.
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
            input.endStructure(serialDesc);
            // The mask constructor performs the required-element check.
            return new FleetRenew(seen0, revision, renewalId);
        }
    }

    public static final class Companion {
        
        public final KSerializer serializer() {
            return FleetRenew.$serializer.INSTANCE;
        }
    }

}
