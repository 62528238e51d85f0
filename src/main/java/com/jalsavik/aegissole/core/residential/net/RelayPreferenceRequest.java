/*
 * Sends a device's relay preference as two elements: a required device id and an optional
 * placement capability whose default is "reconnect-v1". Callers build it from the device id alone,
 * which always sets that default. The serializer path uses the mask constructor, which throws when
 * device_id is absent and fills in the default when the capability is absent. Encoding always
 * writes device_id but leaves out a capability equal to the default unless the encoder asks for
 * defaults, so the literal must match in all three places.
 */
package com.jalsavik.aegissole.core.residential.net;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** Relay preference for a device; the placement capability defaults to "reconnect-v1". */
@Serializable
public final class RelayPreferenceRequest {

    public final String deviceId;
    public final String placementCapability;

    /**
     * There is no way to set a different capability here; only a decoded value can differ from the
     * default.
     */
    public RelayPreferenceRequest(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.deviceId = deviceId;
        this.placementCapability = "reconnect-v1";
    }

    /** Used by the serializer; {@code seen} marks which fields were present. device_id is required. */
    public RelayPreferenceRequest(int seen, String deviceId, String placementCapability) {
        // Bit 0 is device_id. A body with only placement_capability gives seen 2, and 2 & 1 is 0,
        // not 1, so the missing-field error is raised.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            // The helper above throws, so this line is not reached; it ends the path for Java so
            // the final fields need not be assigned on it.
            throw null;
        }
        this.deviceId = deviceId;
        // Bit 1 is placement_capability. With seen 1 the capability becomes "reconnect-v1"; with
        // seen 3 the decoded value is kept.
        if ((seen & 2) == 0) {
            this.placementCapability = "reconnect-v1";
            return;
        }
        this.placementCapability = placementCapability;
    }

    /** Serializer for the wire form of {@link RelayPreferenceRequest}. */
    @SuppressWarnings("rawtypes")
    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        @Override
        public void serialize(final Encoder encoder, final Object value) {
            this.serialize(encoder, (RelayPreferenceRequest) value);
        }

        public static final int $stable = 8;

        @Override
        public final KSerializer[] childSerializers() {
            final KSerializer string = StringSerializer.INSTANCE;
            return new KSerializer[] { string, string,  };
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }


        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.residential.net.RelayPreferenceRequest", INSTANCE, 2);
            // false makes device_id required and true makes placement_capability optional,
            // matching the checks in the mask constructor.
            generated.addElement("device_id", false);
            generated.addElement("placement_capability", true);
            descriptor = generated;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final RelayPreferenceRequest deserialize(final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            final var descriptor = $serializer.descriptor;
            final var decoder2 = decoder.beginStructure(descriptor);
            String device_id = null;
            String placement_capability = null;
            var flags = 0;
            var running = true;
            while (running) {
                // Elements may come in either order; -1 ends the loop and any index above 1 aborts
                // decoding.
                final var index = decoder2.decodeElementIndex(descriptor);
                switch (index) {
                    case -1 -> running = false;
                    case 0 -> {
                        device_id = decoder2.decodeStringElement(descriptor, 0);
                        flags |= 0x00000001;
                    }
                    case 1 -> {
                        placement_capability = decoder2.decodeStringElement(descriptor, 1);
                        flags |= 0x00000002;
                    }
                    default -> throw new UnknownFieldException(index);
                }
            }
            decoder2.endStructure(descriptor);
            // Locals start as null, so an absent device_id is caught by the constructor before it
            // is stored.
            return new RelayPreferenceRequest(flags, device_id, placement_capability);
        }

        public final void serialize(final Encoder encoder, final RelayPreferenceRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final var descriptor = $serializer.descriptor;
            final var encoder2 = encoder.beginStructure(descriptor);
            var encoder3 = encoder2;
            // device_id is always written because it has no default.
            encoder3.encodeStringElement(descriptor, 0, value.deviceId);
            // A capability equal to the default is skipped unless defaults are requested; reading
            // it back restores the same default, so the decoded object equals the original.
            if (encoder3.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(value.placementCapability, "reconnect-v1")) {
                encoder3.encodeStringElement(descriptor, 1, value.placementCapability);
            }
            encoder2.endStructure(descriptor);
        }
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof RelayPreferenceRequest)) return false;
        RelayPreferenceRequest request = (RelayPreferenceRequest) other;
        if (!Intrinsics.areEqual(this.deviceId, request.deviceId)) return false;
        if (!Intrinsics.areEqual(this.placementCapability, request.placementCapability)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes hash(deviceId) * 31 + hash(placementCapability), consistent with equals over
        // the same two fields.
        var result = deviceId.hashCode();
        result = result * 31;
        result = result + placementCapability.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        var sb = new StringBuilder();
        sb.append("RelayPreferenceRequest(");
        sb.append("deviceId=");
        sb.append(deviceId);
        sb.append(", placementCapability=");
        // The builder, the capability and the closing parenthesis go to
        // MiscUtils.appendTwoStrings, whose result is returned.
        return MiscUtils.appendTwoStrings(sb, placementCapability, ")");
    }

    public static final class Companion {
        /**
         * Returns the single $serializer instance for kotlinx.serialization calls.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final Companion Companion = new Companion();
}
