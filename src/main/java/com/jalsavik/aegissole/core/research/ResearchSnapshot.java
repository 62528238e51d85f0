/*
 * Carries a snapshot of an account's research state: version, account, profile, an optional lab
 * and an EntitlementView. It maps the snapshot to and from kotlinx.serialization formats. Decoding
 * records each element in a bitmask, and the constructor requires every element except lab_id,
 * storing null for lab_id when it is absent. Encoding leaves lab_id out when it is null and the
 * format does not encode defaults, so a null lab round-trips as a missing key. The nested
 * entitlement goes through EntitlementView's own serializer in both directions.
 */
package com.jalsavik.aegissole.core.research;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import com.jalsavik.aegissole.core.network.EntitlementView;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class ResearchSnapshot {
    public final int version;
    public final String accountId;
    public final String profile;
    /**
     * Null when the payload has no lab_id or carries an explicit null; equals and hashCode treat
     * null as an ordinary value.
     */
    public final String labId;
    /**
     * Required; encoded and decoded by EntitlementView.$serializer and compared through its
     * equals.
     */
    public final EntitlementView entitlement;
    public static final Companion Companion = new Companion();

    // Used by the serializer; lab_id is optional and defaults to null.
    public ResearchSnapshot(int seen, int version, String accountId, String profile, String labId, EntitlementView entitlement) {
        // 23 is binary 10111: bits for version (1), account_id (2), profile (4) and entitlement
        // (16), leaving out lab_id (8). Example: without lab_id, seen = 23 and the check passes;
        // without profile, seen = 27, and 27 & 23 = 19, so the exception is thrown.
        if (23 != (seen & 0x17)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 23, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.version = version;
        this.accountId = accountId;
        this.profile = profile;
        // Bit 8 tells whether lab_id was decoded. If it is clear, null is stored instead of the
        // parameter, so a value passed with that bit clear is ignored.
        if ((seen & 8) == 0) {
            this.labId = null;
        } else {
            this.labId = labId;
        }
        this.entitlement = entitlement;
    }

    @Override
    public final String toString() {
        return "ResearchSnapshot(version=" + this.version + ", accountId=" + this.accountId + ", profile=" + this.profile + ", labId=" + this.labId + ", entitlement=" + this.entitlement + ")";
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.version);
        int n3 = result = result * 31 + this.accountId.hashCode();
        n3 = n3 * 31 + this.profile.hashCode();
        // A null labId contributes 0, so hashing stays consistent with equals.
        n3 = n3 * 31 + (this.labId == null ? 0 : this.labId.hashCode());
        return n3 * 31 + this.entitlement.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        ResearchSnapshot researchSnapshot;
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResearchSnapshot)) {
            return false;
        }
        if (this.version != (researchSnapshot = (ResearchSnapshot)other).version) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accountId, researchSnapshot.accountId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profile, researchSnapshot.profile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.labId, researchSnapshot.labId)) {
            return false;
        }
        return Intrinsics.areEqual(this.entitlement, researchSnapshot.entitlement);
    }

    public static final class $serializer
    implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Five elements, with lab_id at index 3. Its optional flag lets a payload leave it out
            // without a missing-field error.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.research.ResearchSnapshot", INSTANCE, 5);
            generatedDescriptor.addElement("version", false);
            generatedDescriptor.addElement("account_id", false);
            generatedDescriptor.addElement("profile", false);
            generatedDescriptor.addElement("lab_id", true);
            generatedDescriptor.addElement("entitlement", false);
            descriptor = generatedDescriptor;
        }

        @Override
        public final ResearchSnapshot deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            int seen = 0;
            int version = 0;
            String accountId = null;
            String profile = null;
            String labId = null;
            EntitlementView entitlement = null;
            boolean reading = true;
            while (reading) {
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
                        profile = input.decodeStringElement(serialDescriptor, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        // Decodes lab_id as nullable, so an explicit null in the payload is
                        // accepted. A repeated lab_id key overwrites the earlier value.
                        labId = (String) input.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, labId);
                        seen |= 8;
                        continue;
                    case 4:
                        // Delegates the whole nested object to EntitlementView's serializer; an
                        // error there propagates out of this decode.
                        entitlement = (EntitlementView) input.decodeSerializableElement(serialDescriptor, 4, EntitlementView.$serializer.INSTANCE, entitlement);
                        seen |= 16;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(serialDescriptor);
            // entitlement is null here only if its bit is unset, and the constructor then rejects
            // the mask.
            return new ResearchSnapshot(seen, version, accountId, profile, labId, entitlement);
        }

        public final void serialize(Encoder encoder, ResearchSnapshot value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            CompositeEncoder encoderImpl = output;
            encoderImpl.encodeIntElement(serialDescriptor, 0, value.version);
            encoderImpl.encodeStringElement(serialDescriptor, 1, value.accountId);
            encoderImpl.encodeStringElement(serialDescriptor, 2, value.profile);
            // lab_id is only written when defaults are encoded or it is set.
            boolean encodeDefaults = encoderImpl.shouldEncodeElementDefault(serialDescriptor, 3);
            String labId = value.labId;
            // Leaving out a null lab_id loses nothing, since decoding a missing lab_id yields null
            // again.
            if (encodeDefaults || labId != null) {
                encoderImpl.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, labId);
            }
            // entitlement is always written, matching its required status in the descriptor.
            encoderImpl.encodeSerializableElement(serialDescriptor, 4, EntitlementView.$serializer.INSTANCE, value.entitlement);
            output.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ResearchSnapshot) value);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Index 3 uses the nullable wrapper, so its element type matches the nullable encode
            // and decode calls.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), EntitlementView.$serializer.INSTANCE};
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
         * Returns the single $serializer instance used to encode or decode snapshots.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
