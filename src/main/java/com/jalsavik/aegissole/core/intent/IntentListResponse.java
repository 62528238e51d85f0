/*
 * Holds a list of routing intents plus a version string and defines how kotlinx.serialization
 * reads and writes them. Both fields are optional: while decoding, the nested $serializer tracks
 * in a bitmask which ones appeared and passes it to the constructor, which fills the missing ones
 * with an empty list or an empty string. On encoding, a field equal to its default is written only
 * when the format asks for defaults, so a plain round trip still rebuilds an equal object.
 */
package com.jalsavik.aegissole.core.intent;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Envelope holding the list of routing intents and a version string.
 */
@Serializable
public final class IntentListResponse {

    public final List intents;
    public final String version;

    /**
     * Bit 1 of seen marks intents as present and bit 2 marks version; for example seen = 2 keeps
     * the decoded version but replaces intents with an empty list, even though list is null.
     */
    public IntentListResponse(int seen, String version, List list) {
        this.intents = (seen & 1) != 0 ? list : EmptyList.INSTANCE;
        this.version = (seen & 2) != 0 ? version : "";
    }

    /**
     * Index 0 handles intents as a list of RoutingIntent; index 1 is null because version goes
     * through the string element calls directly.
     */
    public static final KSerializer[] serializers = new KSerializer[]{
            new ArrayListSerializer(RoutingIntent.$serializer.INSTANCE),
            null};

    public static final Companion Companion = new Companion();

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IntentListResponse)) return false;
        IntentListResponse that = (IntentListResponse) other;
        return Intrinsics.areEqual(this.intents, that.intents)
                && Intrinsics.areEqual(this.version, that.version);
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, with intents weighted by 31, so equal responses hash
        // equally.
        return (this.intents.hashCode() * 31) + this.version.hashCode();
    }

    @Override
    public final String toString() {
        return "IntentListResponse(intents=" + this.intents + ", version=" + this.version + ")";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return IntentListResponse.$serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{IntentListResponse.serializers[0], StringSerializer.INSTANCE};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // Both elements are added as optional, so input missing either key still decodes and
            // the default is used instead of a missing-field error.
            PluginGeneratedSerialDescriptor descriptor2 = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.intent.IntentListResponse", INSTANCE, 2);
            descriptor2.addElement("intents", true);
            descriptor2.addElement("version", true);
            descriptor = descriptor2;
        }

        @Override
        public final IntentListResponse deserialize(Decoder decoder) {
            SerialDescriptor descriptor2 = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor2);
            KSerializer[] elementSerializers = IntentListResponse.serializers;
            List list = null;
            String version = null;
            boolean reading = true;
            int seen = 0;
            while (reading) {
                // The decoder reports element indexes in input order and returns -1 at the end of
                // the object.
                int index = input.decodeElementIndex(descriptor2);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        // The value decoded so far is handed back to the decoder, which the
                        // library uses when the same element appears again.
                        list = (List) input.decodeSerializableElement(descriptor2, 0, elementSerializers[0], list);
                        seen |= 1;
                        break;
                    case 1:
                        version = input.decodeStringElement(descriptor2, 1);
                        seen |= 2;
                        break;
                    default:
                        // Any index outside the two declared elements is rejected here.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor2);
            return new IntentListResponse(seen, version, list);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (IntentListResponse) value);
        }

        public final void serialize(Encoder encoder, IntentListResponse value) {
            SerialDescriptor descriptor2 = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            IntentListResponse.Companion companion = IntentListResponse.Companion;
            // intents is skipped when it equals the empty-list default unless the encoder is set
            // to write defaults; a non-empty list is always written.
            if (output.shouldEncodeElementDefault(descriptor2, 0) || !Intrinsics.areEqual(value.intents, EmptyList.INSTANCE)) {
                KSerializer s = IntentListResponse.serializers[0];
                output.encodeSerializableElement(descriptor2, 0, s, value.intents);
            }
            // Same rule for version: an empty string is omitted unless defaults are requested.
            if (output.shouldEncodeElementDefault(descriptor2, 1) || !Intrinsics.areEqual(value.version, "")) {
                output.encodeStringElement(descriptor2, 1, value.version);
            }
            output.endStructure(descriptor2);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
