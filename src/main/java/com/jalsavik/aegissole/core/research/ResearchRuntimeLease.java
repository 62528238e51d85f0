/*
 * Describes a runtime lease: account, lab, device, node, generation, a validUntil string and a
 * validForMs duration. It maps the lease to and from kotlinx.serialization formats under
 * snake_case names. Its one constructor takes the decoder's bitmask and requires all eight
 * elements, so instances come from $serializer.deserialize or from a caller passing a full mask.
 * ResearchRuntimeBinding copies version, lab, device, node and generation out of it, and
 * ResearchLeaseGrant wraps it with a secret. equals and hashCode cover all eight fields.
 */
package com.jalsavik.aegissole.core.research;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class ResearchRuntimeLease {
    public final int version;
    public final String accountId;
    public final String labId;
    public final String deviceId;
    public final String nodeId;
    public final long generation;
    /**
     * Kept as the raw decoded string; no parsing or date check happens in this class.
     */
    public final String validUntil;
    /**
     * A plain long with no unit conversion or range check; zero or a negative value is stored as
     * given.
     */
    public final long validForMs;
    public static final Companion Companion = new Companion();

    // Used by the serializer; all eight fields are required.
    public ResearchRuntimeLease(int seen, int version, String accountId, String labId, String deviceId, String nodeId, long generation, String validUntil, long validForMs) {
        // Bits 0 to 7 stand for the eight elements in descriptor order, and 255 (0xff) means every
        // one was decoded. Example: a payload missing only valid_for_ms yields seen = 127, and 127
        // & 255 = 127, so the missing-field exception is thrown before any field is set.
        if (255 != (seen & 0xff)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 255, $serializer.INSTANCE.getDescriptor());
            // Never reached: the call above always throws.
            throw null;
        }
        // With a full mask, each string is stored as passed, null included. hashCode dereferences
        // every string field, so each one must be non-null.
        this.version = version;
        this.accountId = accountId;
        this.labId = labId;
        this.deviceId = deviceId;
        this.nodeId = nodeId;
        this.generation = generation;
        this.validUntil = validUntil;
        this.validForMs = validForMs;
    }

    @Override
    public final String toString() {
        return "ResearchRuntimeLease(version=" + this.version + ", accountId=" + this.accountId + ", labId=" + this.labId + ", deviceId=" + this.deviceId + ", nodeId=" + this.nodeId + ", generation=" + this.generation + ", validUntil=" + this.validUntil + ", validForMs=" + this.validForMs + ")";
    }

    @Override
    public final int hashCode() {
        // The same 31-multiplier fold as the binding, over all eight fields in declaration order,
        // consistent with equals.
        int result = Integer.hashCode(this.version);
        int n4 = result = result * 31 + this.accountId.hashCode();
        n4 = n4 * 31 + this.labId.hashCode();
        n4 = n4 * 31 + this.deviceId.hashCode();
        n4 = n4 * 31 + this.nodeId.hashCode();
        n4 = n4 * 31 + Long.hashCode(this.generation);
        n4 = n4 * 31 + this.validUntil.hashCode();
        return n4 * 31 + Long.hashCode(this.validForMs);
    }

    @Override
    public final boolean equals(Object other) {
        ResearchRuntimeLease researchRuntimeLease;
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResearchRuntimeLease)) {
            return false;
        }
        // Primitives are compared with != and strings through Intrinsics.areEqual, returning false
        // at the first differing field.
        if (this.version != (researchRuntimeLease = (ResearchRuntimeLease)other).version) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accountId, researchRuntimeLease.accountId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.labId, researchRuntimeLease.labId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, researchRuntimeLease.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nodeId, researchRuntimeLease.nodeId)) {
            return false;
        }
        if (this.generation != researchRuntimeLease.generation) {
            return false;
        }
        if (!Intrinsics.areEqual(this.validUntil, researchRuntimeLease.validUntil)) {
            return false;
        }
        return this.validForMs == researchRuntimeLease.validForMs;
    }

    public static final class $serializer
    implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Eight elements: indices 5 (generation) and 7 (valid_for_ms) are the longs, and this
            // order must match deserialize, serialize and childSerializers.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.research.ResearchRuntimeLease", INSTANCE, 8);
            // Every element is registered as required, which is why the constructor demands the
            // full 255 mask.
            generatedDescriptor.addElement("version", false);
            generatedDescriptor.addElement("account_id", false);
            generatedDescriptor.addElement("lab_id", false);
            generatedDescriptor.addElement("device_id", false);
            generatedDescriptor.addElement("node_id", false);
            generatedDescriptor.addElement("generation", false);
            generatedDescriptor.addElement("valid_until", false);
            generatedDescriptor.addElement("valid_for_ms", false);
            descriptor = generatedDescriptor;
        }

        @Override
        public final ResearchRuntimeLease deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            // seen starts empty, and each decoded element ORs in 1 << index, so the mask records
            // exactly which elements appeared.
            int seen = 0;
            int version = 0;
            String accountId = null;
            String labId = null;
            String deviceId = null;
            String nodeId = null;
            String validUntil = null;
            // Longs start at 0 and strings at null until decoded; these placeholders never reach a
            // built object because the constructor rejects an incomplete mask.
            long generation = 0L;
            long validForMs = 0L;
            boolean reading = true;
            while (reading) {
                // -1 ends the loop; the other indices may arrive in whatever order the payload has
                // them.
                int index = input.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        version = input.decodeIntElement(serialDescriptor, 0);
                        seen |= 1;
                        continue;
                    case 1:
                        accountId = input.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        labId = input.decodeStringElement(serialDescriptor, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        deviceId = input.decodeStringElement(serialDescriptor, 3);
                        seen |= 8;
                        continue;
                    case 4:
                        nodeId = input.decodeStringElement(serialDescriptor, 4);
                        seen |= 16;
                        continue;
                    case 5:
                        generation = input.decodeLongElement(serialDescriptor, 5);
                        seen |= 32;
                        continue;
                    case 6:
                        validUntil = input.decodeStringElement(serialDescriptor, 6);
                        seen |= 64;
                        continue;
                    case 7:
                        validForMs = input.decodeLongElement(serialDescriptor, 7);
                        seen |= 128;
                        continue;
                    default:
                        // Any index outside 0 to 7 aborts decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(serialDescriptor);
            // Hands the mask to the constructor, which performs the required-element check.
            return new ResearchRuntimeLease(seen, version, accountId, labId, deviceId, nodeId, generation, validUntil, validForMs);
        }

        public final void serialize(Encoder encoder, ResearchRuntimeLease value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            CompositeEncoder encoderImpl = output;
            // All eight elements are written unconditionally, in index order.
            encoderImpl.encodeIntElement(serialDescriptor, 0, value.version);
            encoderImpl.encodeStringElement(serialDescriptor, 1, value.accountId);
            encoderImpl.encodeStringElement(serialDescriptor, 2, value.labId);
            encoderImpl.encodeStringElement(serialDescriptor, 3, value.deviceId);
            encoderImpl.encodeStringElement(serialDescriptor, 4, value.nodeId);
            encoderImpl.encodeLongElement(serialDescriptor, 5, value.generation);
            encoderImpl.encodeStringElement(serialDescriptor, 6, value.validUntil);
            encoderImpl.encodeLongElement(serialDescriptor, 7, value.validForMs);
            output.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge required by GeneratedSerializer; a value of another type fails the
            // cast with ClassCastException.
            serialize(encoder, (ResearchRuntimeLease) value);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Int, four strings, long, string, long: this must line up with the element kinds
            // decoded at indices 0 to 7.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        /**
         * Returns the single $serializer instance used to encode or decode leases.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
