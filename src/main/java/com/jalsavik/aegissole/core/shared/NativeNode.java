/*
 * Holds one node entry (id, country code, an optional capability list, an optional load figure and
 * two flags) and converts it to and from kotlinx.serialization formats. The nested serializer
 * writes the six elements in fixed index order and reads them back in any order, recording each
 * index read in a bit mask. The mask constructor then rejects the object unless all six were
 * present. The plain constructor is for building instances in code and requires only id and
 * country code to be non-null. equals, hashCode and toString cover all six fields.
 */
package com.jalsavik.aegissole.core.shared;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class NativeNode {

    public static final Companion Companion = new Companion();
    /**
     * Per-element serializers indexed like the descriptor. Only index 2 needs a shared instance, a
     * list of strings; the null slots are elements whose serializer is chosen directly where it is
     * used.
     */
    public static final KSerializer[] serializers = new KSerializer[]{null, null, new ArrayListSerializer(StringSerializer.INSTANCE), null, null, null};

    public final String id;
    public final String countryCode;
    /**
     * Raw list of strings that may be null; the element is still required on decode even when its
     * value is null.
     */
    public final List capabilities;
    /**
     * Nullable like capabilities, and likewise required to be present on decode even when it holds
     * null.
     */
    public final Double load;
    public final boolean locked;
    public final boolean suppressed;

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable;
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Nullable wrappers let capabilities and load carry null; the array order must match
            // descriptor indices 0 to 5.
            KSerializer sListString = BuiltinSerializersKt.getNullable(serializers[2]);
            KSerializer sDouble = BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE);
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, sListString, sDouble, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        static {
            $stable = 8;
            // Element names set the wire keys, so the field countryCode travels as country_code;
            // every element is marked non-optional.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.shared.NativeNode", $serializer.INSTANCE, 6);
            generatedDescriptor.addElement("id", false);
            generatedDescriptor.addElement("country_code", false);
            generatedDescriptor.addElement("capabilities", false);
            generatedDescriptor.addElement("load", false);
            generatedDescriptor.addElement("locked", false);
            generatedDescriptor.addElement("suppressed", false);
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
        public final NativeNode deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            KSerializer[] decoderS = NativeNode.serializers;
            // bit n is set once element n has been read
            int seen = 0;
            // These starting values are kept only if the matching key never arrives, and in that
            // case the mask check in the constructor throws.
            boolean locked = false;
            boolean suppressed = false;
            String id = null;
            String countryCode = null;
            List capabilities = null;
            Double load = null;
            boolean decoding = true;
            while (decoding) {
                // Elements may arrive in any order; -1 is the decoder's end-of-structure marker
                // and ends the loop.
                int elemIdx = input.decodeElementIndex(descriptor);
                switch (elemIdx) {
                    case -1:
                        decoding = false;
                        break;
                    case 0: {
                        id = input.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        countryCode = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    }
                    case 2: {
                        // The earlier value is passed back in, so a repeated key is handed what
                        // was read before.
                        capabilities = (List) input.decodeNullableSerializableElement(descriptor, 2, decoderS[2], capabilities);
                        seen |= 4;
                        break;
                    }
                    case 3: {
                        load = (Double) input.decodeNullableSerializableElement(descriptor, 3, DoubleSerializer.INSTANCE, load);
                        seen |= 8;
                        break;
                    }
                    case 4: {
                        locked = input.decodeBooleanElement(descriptor, 4);
                        seen |= 16;
                        break;
                    }
                    case 5: {
                        suppressed = input.decodeBooleanElement(descriptor, 5);
                        seen |= 32;
                        break;
                    }
                    default:
                        // Any index other than -1 and 0 to 5 aborts decoding.
                        throw new UnknownFieldException(elemIdx);
                }
            }
            input.endStructure(descriptor);
            // Worked case: input without load sets bits 1, 2, 4, 16 and 32, so seen is 55. Since
            // 55 & 63 is not 63, the constructor throws.
            return new NativeNode(seen, id, countryCode, capabilities, load, locked, suppressed);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (NativeNode) value);
        }
        /**
         * Writes the six elements in index order with no default skipping, so capabilities and
         * load are always passed to the encoder even when null.
         */
        public final void serialize(Encoder encoder, NativeNode value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeStringElement(descriptor, 0, value.id);
            output.encodeStringElement(descriptor, 1, value.countryCode);
            output.encodeNullableSerializableElement(descriptor, 2, NativeNode.serializers[2], value.capabilities);
            output.encodeNullableSerializableElement(descriptor, 3, DoubleSerializer.INSTANCE, value.load);
            output.encodeBooleanElement(descriptor, 4, value.locked);
            output.encodeBooleanElement(descriptor, 5, value.suppressed);
            output.endStructure(descriptor);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Used by deserialize. 63 has bits 0 to 5 set, so a mask with any bit clear throws a missing
     * field exception built from the descriptor.
     */
    public NativeNode(int seen0, String id, String countryCode, List capabilities, Double load, boolean locked, boolean suppressed) {
        if (63 != (seen0 & 63)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 63, $serializer.INSTANCE.getDescriptor());
            // The helper throws; this line only closes the branch for Java's definite-assignment
            // rules on the final fields.
            throw null;
        }

        this.id = id;
        this.countryCode = countryCode;
        this.capabilities = capabilities;
        this.load = load;
        this.locked = locked;
        this.suppressed = suppressed;
    }

    /**
     * Only id and countryCode are null-checked; capabilities and load may be null.
     */
    public NativeNode(String id, String countryCode, List capabilities, Double load, boolean locked, boolean suppressed) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        this.id = id;
        this.countryCode = countryCode;
        this.capabilities = capabilities;
        this.load = load;
        this.locked = locked;
        this.suppressed = suppressed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other != false) {
            return true;
        }
        else if (!(other instanceof NativeNode)) {
            return false;
        }
        else {
            NativeNode node = (NativeNode) other;
            // areEqual treats two nulls as equal, so the nullable capabilities and load compare
            // without separate null checks.
            if (Intrinsics.areEqual(this.id, node.id) ^ true) {
                return false;
            }
            else if (Intrinsics.areEqual(this.countryCode, node.countryCode) ^ true) {
                return false;
            }
            else if (Intrinsics.areEqual(this.capabilities, node.capabilities) ^ true) {
                return false;
            }
            else if (Intrinsics.areEqual(this.load, node.load) ^ true) {
                return false;
            }
            else if (this.locked != node.locked) {
                return false;
            }
            else {
                return this.suppressed == node.suppressed;
            }
        }
    }

    @Override
    public final int hashCode() {
        int capabilitiesHash;
        if (this.capabilities != null)
            capabilitiesHash = this.capabilities.hashCode();
        else
            capabilitiesHash = 0;

        int loadHash;
        if (this.load != null)
            loadHash = this.load.hashCode();
        else
            loadHash = 0;

        // Folds the fields in declaration order with the 31 multiplier. A null capabilities or
        // load adds 0, which differs from an empty list, whose hash is 1.
        return HashUtils.combineBoolean(((HashUtils.combine(this.id.hashCode() * 31, 31, this.countryCode) + capabilitiesHash) * 31 + loadHash) * 31, 31, this.locked) +
            Boolean.hashCode(this.suppressed);
    }

    @Override
    public final String toString() {
        return "NativeNode(id=" + this.id + ", countryCode=" + this.countryCode + ", capabilities=" + this.capabilities + ", load=" + this.load + ", locked=" + this.locked + ", suppressed=" + this.suppressed + ")";
    }
}
