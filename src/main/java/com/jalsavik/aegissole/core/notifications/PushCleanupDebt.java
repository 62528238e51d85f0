/*
 * Records a pending push cleanup for one owner: the owner hash and generation, a registration id,
 * a cleanup token, a state and a format version that defaults to 1. The kotlinx.serialization
 * $serializer reads elements by index into locals and a seen bitmask. The masked constructor then
 * demands every field except version and fills version with 1 when it is absent. serialize always
 * writes the five required fields and writes version only when it is not 1 or defaults are
 * requested. copy produces the same record with a new state, keeping the other fields.
 */
package com.jalsavik.aegissole.core.notifications;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.LongSerializer;
import app.core.PushCleanupDebtState;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PushCleanupDebt {

    public static final Companion Companion = new Companion();

    /**
     * Only the state slot holds a serializer, because the other five fields use the primitive
     * serializers that childSerializers supplies; index 5 must stay aligned with the state
     * element.
     */
    public static final KSerializer[] $childSerializers = {null, null, null, null, null, PushCleanupDebtState.Companion.serializer()};

    /**
     * Defaults to 1 through the five-argument constructor and when absent from serialized input,
     * and is left out of serialized output when it equals 1.
     */
    public final int version;

    public final String ownerHash;
    public final long ownerGeneration;

    public final String registrationId;

    public final String cleanupToken;

    public final PushCleanupDebtState state;

    // Used by the serializer; the bits of seen0 mark which fields were decoded, bits 1 to 5 are required.
    public PushCleanupDebt(int seen0, int version, String ownerHash, long ownerGeneration, String registrationId, String cleanupToken, PushCleanupDebtState state) {
        // 62 is 0b111110, the bits for ownerHash through state. For example, seen0 = 63 or 62
        // passes, with 62 giving version 1, while seen0 = 30 lacks the state bit 32 and throws
        // MissingFieldException.
        if (62 != (seen0 & 62)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 62, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        if ((seen0 & 1) == 0) { this.version = 1; } else { this.version = version; }
        this.ownerHash = ownerHash;
        this.ownerGeneration = ownerGeneration;
        this.registrationId = registrationId;
        this.cleanupToken = cleanupToken;
        this.state = state;
    }

    public PushCleanupDebt(int version, String ownerHash, long ownerGeneration, String registrationId, String cleanupToken, PushCleanupDebtState state) {
        // Rejects null for the three string fields at construction with a Kotlin null-parameter
        // exception.
        Intrinsics.checkNotNullParameter(ownerHash, "ownerHash");
        Intrinsics.checkNotNullParameter(registrationId, "registrationId");
        Intrinsics.checkNotNullParameter(cleanupToken, "cleanupToken");
        this.version = version;
        this.ownerHash = ownerHash;
        this.ownerGeneration = ownerGeneration;
        this.registrationId = registrationId;
        this.cleanupToken = cleanupToken;
        this.state = state;
    }

    public PushCleanupDebt(String ownerHash, long ownerGeneration, String registrationId, String cleanupToken, PushCleanupDebtState state) {
        this(1, ownerHash, ownerGeneration, registrationId, cleanupToken, state);
    }

    /**
     * Keeps version, owner, registration and token and swaps in the given state, so a debt can
     * move to a new state without touching the immutable fields.
     */
    public static PushCleanupDebt copy(PushCleanupDebt debt, PushCleanupDebtState state) {
        return new PushCleanupDebt(debt.version, debt.ownerHash, debt.ownerGeneration, debt.registrationId, debt.cleanupToken, state);
    }

    @Override
    public final String toString() {
        return "PushCleanupDebt(version=" + this.version + ", ownerHash=" + this.ownerHash + ", ownerGeneration=" + this.ownerGeneration
                + ", registrationId=" + this.registrationId + ", cleanupToken=" + this.cleanupToken + ", state=" + this.state + ")";
    }

    @Override
    public final int hashCode() {
        // Folds version, ownerHash, ownerGeneration, registrationId and cleanupToken through
        // HashUtils in declaration order, then adds the state's hash, covering every field that
        // equals compares.
        int hash = HashUtils.hashString(HashUtils.hashString(HashUtils.hashLong(HashUtils.hashString(Integer.hashCode(this.version) * 31, 31, this.ownerHash), 31, this.ownerGeneration), 31, this.registrationId), 31, this.cleanupToken);
        return this.state.hashCode() + hash;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) { return true; }
        if (!(other instanceof PushCleanupDebt)) { return false; }
        PushCleanupDebt pushCleanupDebt = (PushCleanupDebt) other;
        // Strings compare by content, version and ownerGeneration by value, and state by reference
        // identity.
        if (this.version != pushCleanupDebt.version || !Intrinsics.areEqual(this.ownerHash, pushCleanupDebt.ownerHash) || this.ownerGeneration != pushCleanupDebt.ownerGeneration || !Intrinsics.areEqual(this.registrationId, pushCleanupDebt.registrationId) || !Intrinsics.areEqual(this.cleanupToken, pushCleanupDebt.cleanupToken) || this.state != pushCleanupDebt.state) {
            return false;
        }
        return true;
    }

    public static final class Companion {
        public final KSerializer serializer() { return PushCleanupDebt.$serializer.INSTANCE; }
    }

    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final int $stable;

        public static final $serializer INSTANCE;

        @Override
        public final KSerializer[] childSerializers() {
            // The state serializer is read from the shared array and placed at index 5; the one
            // string serializer instance fills slots 1, 3 and 4 to match the descriptor.
            KSerializer stateSerializer = PushCleanupDebt.$childSerializers[5];
            KSerializer[] serializers = new KSerializer[6];
            serializers[0] = IntSerializer.INSTANCE;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[1] = stringSerializer;
            serializers[2] = LongSerializer.INSTANCE;
            serializers[3] = stringSerializer;
            serializers[4] = stringSerializer;
            serializers[5] = stateSerializer;
            return serializers;
        }

        @Override
        public KSerializer[] typeParametersSerializers() { return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY; }

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            $stable = 8;
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.notifications.PushCleanupDebt", serializer, 6);
            // Only version is marked optional; the false flag on the other five elements makes
            // them required when decoding.
            serialDescriptor.addElement("version", true);
            serialDescriptor.addElement("ownerHash", false);
            serialDescriptor.addElement("ownerGeneration", false);
            serialDescriptor.addElement("registrationId", false);
            serialDescriptor.addElement("cleanupToken", false);
            serialDescriptor.addElement("state", false);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        @Override
        public final SerialDescriptor getDescriptor() { return descriptor; }

        @Override
        public final PushCleanupDebt deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            KSerializer[] childSerializers = PushCleanupDebt.$childSerializers;
            PushCleanupDebtState state = null;
            // Each decoded element sets its bit: 1 for version, 2 for ownerHash, 4 for
            // ownerGeneration, 8 for registrationId, 16 for cleanupToken and 32 for state. Fields
            // never seen stay null or zero and are caught by the masked constructor's check.
            int seen = 0;
            int version = 0;
            String ownerHash = null;
            String registrationId = null;
            String cleanupToken = null;
            long ownerGeneration = 0L;
            boolean decoding = true;
            while (decoding) {
                int index = beginStructure.decodeElementIndex(descriptor2);
                switch (index) {
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        version = beginStructure.decodeIntElement(descriptor2, 0);
                        seen |= 1;
                        break;
                    case 1:
                        ownerHash = beginStructure.decodeStringElement(descriptor2, 1);
                        seen |= 2;
                        break;
                    case 2:
                        ownerGeneration = beginStructure.decodeLongElement(descriptor2, 2);
                        seen |= 4;
                        break;
                    case 3:
                        registrationId = beginStructure.decodeStringElement(descriptor2, 3);
                        seen |= 8;
                        break;
                    case 4:
                        cleanupToken = beginStructure.decodeStringElement(descriptor2, 4);
                        seen |= 16;
                        break;
                    case 5:
                        // Passes the state decoded so far, null on its first occurrence, as the
                        // previous value for the state serializer.
                        state = (PushCleanupDebtState) beginStructure.decodeSerializableElement(descriptor2, 5, childSerializers[5], state);
                        seen |= 32;
                        break;
                    default:
                        // Indexes beyond 5 abort decoding rather than being skipped.
                        throw new UnknownFieldException(index);
                }
            }
            beginStructure.endStructure(descriptor2);
            return new PushCleanupDebt(seen, version, ownerHash, ownerGeneration, registrationId, cleanupToken, state);
        }

        public final void serialize(Encoder encoder, PushCleanupDebt value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            // Version 1 is skipped unless the output encodes defaults; any other version is
            // written so that readers do not fall back to 1.
            if (output.shouldEncodeElementDefault(descriptor2, 0) || value.version != 1) {
                output.encodeIntElement(descriptor2, 0, value.version);
            }
            CompositeEncoder encoderImpl = output;
            // The five required fields are written unconditionally, because a reader that lacks
            // any of them fails in the masked constructor.
            encoderImpl.encodeStringElement(descriptor2, 1, value.ownerHash);
            encoderImpl.encodeLongElement(descriptor2, 2, value.ownerGeneration);
            encoderImpl.encodeStringElement(descriptor2, 3, value.registrationId);
            encoderImpl.encodeStringElement(descriptor2, 4, value.cleanupToken);
            encoderImpl.encodeSerializableElement(descriptor2, 5, PushCleanupDebt.$childSerializers[5], value.state);
            output.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PushCleanupDebt) value);
        }
    }
}
