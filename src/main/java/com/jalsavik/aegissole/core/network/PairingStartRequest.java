/*
 * Carries the platform, label and app version for starting a pairing, and converts them to and
 * from the optional serial elements platform, label and app_version. Callers build it with the
 * three-argument constructor. deserialize instead collects each present element into a bit mask,
 * and the mask-taking constructor turns absent ones into null. Every property is nullable, so
 * serialize leaves out any null value unless the encoder asks for defaults, and decoding that
 * output restores the null. Equality and hashing take all three properties in the order platform,
 * label, appVersion.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PairingStartRequest {
    public final String appVersion;
    public final String label;
    public final String platform;
    public static final Companion Companion = new Companion();

    /**
     * No argument is checked for null; each may be null and is then left out when encoding.
     */
    public PairingStartRequest(String platform, String label, String appVersion) {
        this.platform = platform;
        this.label = label;
        this.appVersion = appVersion;
    }

    // Bits of seen tell which properties were present in the decoded input.
    public PairingStartRequest(int seen, String platform, String label, String appVersion) {
        // Bits 1, 2 and 4 match element indices 0, 1 and 2; for example, a mask of 5 keeps
        // platform and appVersion and sets label to null.
        this.platform = (seen & 1) == 0 ? null : platform;
        this.label = (seen & 2) == 0 ? null : label;
        this.appVersion = (seen & 4) == 0 ? null : appVersion;
    }

    @Override
    public final String toString() {
        return MiscUtils.build(new StringBuilder("PairingStartRequest(platform=").append(this.platform).append(", label=").append(this.label)
                .append(", appVersion="), this.appVersion, ")");
    }

    @Override
    public final int hashCode() {
        // Null properties count as 0; with only platform set, the hash is platform's hash times 31
        // times 31, that is times 961.
        int result = this.platform == null ? 0 : this.platform.hashCode();
        int withLabel = result * 31 + (this.label == null ? 0 : this.label.hashCode());
        return withLabel * 31 + (this.appVersion == null ? 0 : this.appVersion.hashCode());
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PairingStartRequest)) {
            return false;
        }
        PairingStartRequest pairingStartRequest = (PairingStartRequest)object;
        // Each property is compared null-safely, so two requests with the same nulls in the same
        // places are equal.
        if (!Intrinsics.areEqual(this.platform, pairingStartRequest.platform)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, pairingStartRequest.label)) {
            return false;
        }
        return Intrinsics.areEqual(this.appVersion, pairingStartRequest.appVersion);
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Three elements, all optional, in the index order 0 to 2 that the decode switch, the
            // encode steps and childSerializers share.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.PairingStartRequest", INSTANCE, 3);
            serialDesc.addElement("platform", true);
            serialDesc.addElement("label", true);
            serialDesc.addElement("app_version", true);
            descriptor = serialDesc;
        }

        @Override
        public final PairingStartRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String platform = null;
            boolean reading = true;
            int seen = 0;
            String label = null;
            String appVersion = null;
            while (reading) {
                // A -1 index means the input has no more elements; any index above 2 raises
                // UnknownFieldException.
                int index = input.decodeElementIndex(serialDesc);
                switch (index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        // An element may decode to an explicit null; its bit is still set, which
                        // leaves the same null as a missing element.
                        platform = (String)input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, platform);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        label = (String)input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, label);
                        seen |= 2;
                        break;
                    }
                    case 2: {
                        appVersion = (String)input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, appVersion);
                        seen |= 4;
                        break;
                    }
                    default: {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(serialDesc);
            // Decoded values reach the object only through the mask check in the constructor.
            return new PairingStartRequest(seen, platform, label, appVersion);
        }

        public final void serialize(Encoder encoder, PairingStartRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // Null values are written only when the encoder asks for defaults.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || value.platform != null) {
                output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, value.platform);
            }
            // Example: with platform "android", the other two null and defaults not requested,
            // only platform is written.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || value.label != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, value.label);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || value.appVersion != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, value.appVersion);
            }
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // The untyped overload casts and forwards, so a value of any other type fails with a
            // ClassCastException.
            serialize(encoder, (PairingStartRequest)value);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Three nullable string serializers, one per element index, matching the nullable
            // decode and encode calls.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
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
         * Hands out the single serializer instance shared by all encode and decode calls.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
