/*
 * Carries a list of blocked domain strings with a version string and a count, and converts it to
 * and from kotlinx.serialization formats through the nested $serializer singleton. The static
 * serializers array supplies the list serializer for element 0, and deserialize and serialize
 * share it. Deserialize marks each element it reads in a bit mask, and the constructor uses that
 * mask to pick an empty list, an empty version or a zero count for whatever is absent. Serialize
 * omits any field equal to those defaults unless the format asks for defaults. Count is read as
 * its own element and is not derived from the list's size.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class AdBlockResponse {
    public static final Companion Companion = new Companion();
    /**
     * Per-element serializers indexed like the descriptor: only the domains list at index 0 needs
     * one built here, and the null entries are elements whose serializers are named directly where
     * they are used.
     */
    public static final KSerializer[] serializers = {new ArrayListSerializer(StringSerializer.INSTANCE), null, null};
    public final int count;
    public final List domains;
    public final String version;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            $stable = 8;
            // The element count of 3 matches the calls below, giving the indices domains 0,
            // version 1 and count 2, all optional.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.AdBlockResponse", serializer, 3);
            generatedSerialDescriptor.addElement("domains", true);
            generatedSerialDescriptor.addElement("version", true);
            generatedSerialDescriptor.addElement("count", true);
            descriptor = generatedSerialDescriptor;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Reuses the shared list serializer from the static array, so decoding and encoding of
            // domains go through one instance.
            return new KSerializer[]{AdBlockResponse.serializers[0], StringSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public final AdBlockResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            KSerializer[] kSerializerArr = AdBlockResponse.serializers;
            int i = 0;
            String str = null;
            List list = null;
            // i2 is the presence mask, and i holds the decoded count; the names are easy to mix
            // up.
            int i2 = 0;
            boolean z = true;
            while (z) {
                int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            if (decodeElementIndex != 2) {
                                throw new UnknownFieldException(decodeElementIndex);
                            }
                            i = beginStructure.decodeIntElement(descriptor2, 2);
                            i2 |= 4;
                        } else {
                            str = beginStructure.decodeStringElement(descriptor2, 1);
                            i2 |= 2;
                        }
                    } else {
                        // The list decoded so far is passed as the previous value to the list
                        // serializer, and bit 1 records that domains appeared.
                        list = (List) beginStructure.decodeSerializableElement(descriptor2, 0, kSerializerArr[0], list);
                        i2 |= 1;
                    }
                } else {
                    z = false;
                }
            }
            beginStructure.endStructure(descriptor2);
            // Argument order is mask, count, version, list. Example: input with only version "v2"
            // gives mask 2, so domains is the empty list and count is 0.
            return new AdBlockResponse(i2, i, str, list);
        }

        public final void serialize(Encoder encoder, AdBlockResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            AdBlockResponse.Companion companion = AdBlockResponse.Companion;
            boolean zShouldEncodeElementDefault = beginStructure.shouldEncodeElementDefault(descriptor2, 0);
            List list = value.domains;
            // Intrinsics.areEqual calls equals on the list, and a list equals the empty list
            // exactly when it has no elements. So an empty domains list is omitted unless defaults
            // are requested.
            if (zShouldEncodeElementDefault || !Intrinsics.areEqual(list, EmptyList.INSTANCE)) {
                KSerializer serializer = AdBlockResponse.serializers[0];
                beginStructure.encodeSerializableElement(descriptor2, 0, serializer, list);
            }
            boolean zShouldEncodeElementDefault2 = beginStructure.shouldEncodeElementDefault(descriptor2, 1);
            String str = value.version;
            if (zShouldEncodeElementDefault2 || !Intrinsics.areEqual(str, "")) {
                beginStructure.encodeStringElement(descriptor2, 1, str);
            }
            boolean zShouldEncodeElementDefault3 = beginStructure.shouldEncodeElementDefault(descriptor2, 2);
            int i = value.count;
            // A count of 0 is skipped just as the empty version is on the step above; decoding
            // restores both defaults through the constructor.
            if (zShouldEncodeElementDefault3 || i != 0) {
                beginStructure.encodeIntElement(descriptor2, 2, i);
            }
            beginStructure.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Casts the untyped argument for the typed overload; any other type throws
            // ClassCastException.
            serialize(encoder, (AdBlockResponse) obj);
        }
    }

    // Each bit of the mask marks a field that was present in the input.
    public AdBlockResponse(int i, int i2, String str, List list) {
        // Absent domains become the shared empty list rather than null, so domains.hashCode() and
        // the equality check never see null on the decoding path.
        this.domains = (i & 1) == 0 ? EmptyList.INSTANCE : list;
        this.version = (i & 2) == 0 ? "" : str;
        if ((i & 4) == 0) {
            this.count = 0;
        } else {
            this.count = i2;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdBlockResponse)) {
            return false;
        }
        AdBlockResponse adBlockResponse = (AdBlockResponse) obj;
        // Two responses are equal only when list contents, version and count all match; count is
        // compared as an int.
        return Intrinsics.areEqual(this.domains, adBlockResponse.domains) && Intrinsics.areEqual(this.version, adBlockResponse.version) && this.count == adBlockResponse.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count) + HashUtils.hashCombine(this.domains.hashCode() * 31, 31, this.version);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AdBlockResponse(domains=");
        sb.append(this.domains);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", count=");
        return MiscUtils.appendIntString(sb, this.count, ")");
    }
}
