/*
 * Describes a handoff as three required values: capability, handoff and a live-migration flag. The
 * nested $serializer converts them under the names capability, handoff and live_migration.
 * Decoding gathers the elements into locals and a presence mask, then calls the mask constructor,
 * which throws when any of the three was absent. The class declares no constructor without a mask,
 * so direct creation must pass a mask with all three low bits set, and encoding always writes all
 * three elements in index order.
 */
package com.jalsavik.aegissole.core.fleet;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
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
public final class FleetResidentialHandoff {
    
    public static final Companion Companion = new Companion();
    
    public final String capability;
    
    public final String handoff;
    
    public final boolean liveMigration;
    
    // Deserialization constructor: seen0 is the bitmask of decoded fields.
    public FleetResidentialHandoff(String capability, int seen0, String handoff, boolean liveMigration) {
        // Mask 7 requires bits 1, 2 and 4, one per element. Example: a payload without
        // live_migration yields seen0 = 1 | 2 = 3, and 3 & 7 = 3, so MissingFieldException is
        // thrown instead of the flag silently becoming false.
        if (7 != (seen0 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 7, $serializer.INSTANCE.getDescriptor());
            // Never reached, because the helper throws; this keeps the final fields unassigned on
            // that branch.
            throw null;
        }
        this.capability = capability;
        this.handoff = handoff;
        this.liveMigration = liveMigration;
    }
    
    @Override
    public String toString() {
        return "FleetResidentialHandoff(capability=" + capability + ", handoff=" + handoff + ", liveMigration=" + liveMigration + ")";
    }
    
    @Override
    public int hashCode() {
        // Combines the two string hashes and Boolean.hashCode of the flag with the 31 multiplier,
        // in field order.
        return ((capability.hashCode() * 31 + handoff.hashCode()) * 31 + Boolean.hashCode(liveMigration));
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FleetResidentialHandoff)) return false;
        FleetResidentialHandoff o = (FleetResidentialHandoff) other;
        // The strings are compared with the null-safe Intrinsics.areEqual and the flag by value,
        // covering the same fields as hashCode.
        return Intrinsics.areEqual(capability, o.capability) && Intrinsics.areEqual(handoff, o.handoff) && (liveMigration == o.liveMigration);
    }
    
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;
        
        static {
            $stable = 8;
            // Three elements, all registered as non-optional; their addElement order gives
            // capability index 0, handoff index 1 and live_migration index 2.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.fleet.FleetResidentialHandoff", INSTANCE, 3);
            serialDesc.addElement("capability", false);
            serialDesc.addElement("handoff", false);
            serialDesc.addElement("live_migration", false);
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
            // The order must follow the descriptor indices: two strings, then the boolean.
            return new KSerializer[] {
                StringSerializer.INSTANCE, 
                StringSerializer.INSTANCE, 
                BooleanSerializer.INSTANCE
            };
        }
        
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
        
        @Override
        public void serialize(Encoder encoder, Object obj) {
            FleetResidentialHandoff it = (FleetResidentialHandoff) obj;
            serialize(encoder, it);
        }
        
        public final void serialize(Encoder encoder, FleetResidentialHandoff value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            CompositeEncoder writer = output;
            writer.encodeStringElement(serialDesc, 0, value.capability);
            writer.encodeStringElement(serialDesc, 1, value.handoff);
            writer.encodeBooleanElement(serialDesc, 2, value.liveMigration);
            output.endStructure(serialDesc);
        }
        
        @Override
        public final FleetResidentialHandoff deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String capability = null;
            String handoff = null;
            // false is only a placeholder; if live_migration never arrives, the unset bit 4 makes
            // construction fail, so this value is never used silently.
            boolean liveMigration = false;
            boolean done0 = false;
            int seen0 = 0;
            while (!done0) {
                // Returns -1 at the end of the structure; indices may come in any order, and a
                // repeated key overwrites the earlier value.
                int decodeElementIndex = input.decodeElementIndex(serialDesc);
                switch (decodeElementIndex) {
                    case -1:
                done0 = true;
                        break;
                    case 0:
                capability = input.decodeStringElement(serialDesc, 0);
                        seen0 |= 1;
                        break;
                    case 1:
                handoff = input.decodeStringElement(serialDesc, 1);
                        seen0 |= 2;
                        break;
                    case 2:
                liveMigration = input.decodeBooleanElement(serialDesc, 2);
                        seen0 |= 4;
                        break;
                    default:
                        // Indices above 2 are not part of this descriptor.
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
            input.endStructure(serialDesc);
            // The argument order follows the constructor, whose first parameter is capability and
            // whose second is the mask.
            return new FleetResidentialHandoff(capability, seen0, handoff, liveMigration);
        }
    }

    public static final class Companion {
        
        public final KSerializer serializer() {
            return FleetResidentialHandoff.$serializer.INSTANCE;
        }
    }

}
