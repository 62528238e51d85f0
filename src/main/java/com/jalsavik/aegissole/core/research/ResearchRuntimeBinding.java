/*
 * Holds the identity a runtime is bound to: format version, lab, device, node and generation. It
 * also converts that identity to and from kotlinx.serialization formats. Instances come from a
 * lease through a constructor that copies five lease fields, from the null-checked five-argument
 * constructor, or from $serializer.deserialize, which collects decoded elements in a bitmask and
 * passes it to the mask-checking constructor. equals and hashCode cover all five fields, so two
 * bindings built from the same lease compare equal. On the wire the names are snake_case (lab_id,
 * device_id, node_id), unlike the Java field names.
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
public final class ResearchRuntimeBinding {
    /**
     * Format version copied unchanged from the lease or the payload; nothing here checks its
     * value.
     */
    public final int version;
    public final String labId;
    public final String deviceId;
    public final String nodeId;
    /**
     * Compared by exact value in equals, so a lease with a different generation gives a binding
     * that is not equal to the earlier one.
     */
    public final long generation;
    public static final Companion Companion = new Companion();

    // Used by the serializer; all five fields are required.
    public ResearchRuntimeBinding(int seen, int version, String labId, String deviceId, String nodeId, long generation) {
        // Bits 0 to 4 of seen stand for version, lab_id, device_id, node_id and generation, and 31
        // (binary 11111) means all five were decoded. Example: a payload lacking node_id leaves
        // seen = 1|2|4|16 = 23, and 23 & 31 is 23, not 31, so a MissingFieldException is thrown
        // for the absent element.
        if (31 != (seen & 0x1f)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 31, $serializer.INSTANCE.getDescriptor());
            // Never reached: the call above always throws.
            throw null;
        }
        // Unlike the five-argument constructor, this path runs no null checks on the strings; it
        // relies on the mask proving each one was decoded.
        this.version = version;
        this.labId = labId;
        this.deviceId = deviceId;
        this.nodeId = nodeId;
        this.generation = generation;
    }

    /**
     * Binds the runtime to a checked lease (the service's research CONNECT): lab, device, node and
     * generation are the lease's; the secret and deadlines are not kept.
     */
    public ResearchRuntimeBinding(ResearchRuntimeLease lease, String secret, long deadlineMs, Long expiryMs) {
        // Reads the lease's fields directly, so a null lease throws NullPointerException here. The
        // lease's accountId, validUntil and validForMs are not carried over either.
        this(lease.version, lease.labId, lease.deviceId, lease.nodeId, lease.generation);
    }

    public ResearchRuntimeBinding(int version, String labId, String deviceId, String nodeId, long generation) {
        // Each checkNotNullParameter throws a NullPointerException naming the parameter, before
        // any field is assigned.
        Intrinsics.checkNotNullParameter(labId, "labId");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(nodeId, "nodeId");
        this.version = version;
        this.labId = labId;
        this.deviceId = deviceId;
        this.nodeId = nodeId;
        this.generation = generation;
    }

    @Override
    public final String toString() {
        return "ResearchRuntimeBinding(version=" + this.version + ", labId=" + this.labId + ", deviceId=" + this.deviceId + ", nodeId=" + this.nodeId + ", generation=" + this.generation + ")";
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, over the same fields equals
        // compares, so equal bindings hash alike; int overflow simply wraps.
        int result = Integer.hashCode(this.version);
        int n4 = result = result * 31 + this.labId.hashCode();
        n4 = n4 * 31 + this.deviceId.hashCode();
        n4 = n4 * 31 + this.nodeId.hashCode();
        return (n4 * 31) + Long.hashCode(this.generation);
    }

    @Override
    public final boolean equals(Object other) {
        ResearchRuntimeBinding researchRuntimeBinding;
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResearchRuntimeBinding)) {
            return false;
        }
        // Returns false at the first differing field; Intrinsics.areEqual accepts nulls on either
        // side.
        if (this.version != (researchRuntimeBinding = (ResearchRuntimeBinding)other).version) {
            return false;
        }
        if (!Intrinsics.areEqual(this.labId, researchRuntimeBinding.labId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, researchRuntimeBinding.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nodeId, researchRuntimeBinding.nodeId)) {
            return false;
        }
        return this.generation == researchRuntimeBinding.generation;
    }

    public static final class $serializer
    implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Five elements whose order fixes the indices 0 to 4 used by deserialize, serialize
            // and childSerializers, so all three must change together.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.research.ResearchRuntimeBinding", INSTANCE, 5);
            // false marks the element as required; none of the five has a default.
            generatedDescriptor.addElement("version", false);
            generatedDescriptor.addElement("lab_id", false);
            generatedDescriptor.addElement("device_id", false);
            generatedDescriptor.addElement("node_id", false);
            generatedDescriptor.addElement("generation", false);
            descriptor = generatedDescriptor;
        }

        @Override
        public final ResearchRuntimeBinding deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            int seen = 0;
            int version = 0;
            String labId = null;
            String deviceId = null;
            String nodeId = null;
            long generation = 0L;
            boolean reading = true;
            while (reading) {
                // decodeElementIndex returns the index of the next element present, or -1 once the
                // structure is finished. Elements may arrive in any order, which is why the loop
                // switches on the index.
                int index = input.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        version = input.decodeIntElement(serialDescriptor, 0);
                        // Each case sets its own bit; a repeated element overwrites the earlier
                        // value and sets the same bit again.
                        seen |= 1;
                        continue;
                    case 1:
                        labId = input.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        deviceId = input.decodeStringElement(serialDescriptor, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        nodeId = input.decodeStringElement(serialDescriptor, 3);
                        seen |= 8;
                        continue;
                    case 4:
                        generation = input.decodeLongElement(serialDescriptor, 4);
                        seen |= 16;
                        continue;
                    default:
                        // Any index outside 0 to 4 aborts decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            // endStructure closes the object in the format before the constructor checks the mask.
            input.endStructure(serialDescriptor);
            return new ResearchRuntimeBinding(seen, version, labId, deviceId, nodeId, generation);
        }

        public final void serialize(Encoder encoder, ResearchRuntimeBinding value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            CompositeEncoder encoderImpl = output;
            // Every element is written unconditionally in index order; there is no optional
            // element to skip.
            encoderImpl.encodeIntElement(serialDescriptor, 0, value.version);
            encoderImpl.encodeStringElement(serialDescriptor, 1, value.labId);
            encoderImpl.encodeStringElement(serialDescriptor, 2, value.deviceId);
            encoderImpl.encodeStringElement(serialDescriptor, 3, value.nodeId);
            encoderImpl.encodeLongElement(serialDescriptor, 4, value.generation);
            output.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge required by GeneratedSerializer; a value of another type fails the
            // cast with ClassCastException.
            serialize(encoder, (ResearchRuntimeBinding) value);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // One serializer per element, in descriptor order: int, three strings, long.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        /**
         * Returns the single $serializer instance, for callers that encode or decode with an
         * explicit serializer.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
