/*
 * Carries a device's provisioning request: two required identity strings and seven optional
 * descriptive strings, exchanged in snake_case form through the nested serializer. App code builds
 * it with the six-argument constructor, which sets platform, appVersion and appBuild to fixed
 * literals. The serializer writes the two identity strings every time and writes an optional
 * string only when it is non-null or when defaults are requested. Decoding records the elements it
 * finds in a bit mask. The mask-aware constructor then rejects input that lacks device_id or
 * device_name and puts null into every other absent field.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class ProvisionRequest {
    public static final Companion Companion = new Companion();
    public final String deviceId;
    public final String deviceName;
    public final String hardwareFingerprint;
    public final String platform;
    public final String osVersion;
    public final String model;
    public final String fingerprintSource;
    public final String appVersion;
    public final String appBuild;

    // Used by the serializer: each bit of seen marks a field that was present in the input.
    public ProvisionRequest(int seen, String deviceId, String deviceName, String hardwareFingerprint, String platform, String osVersion, String model, String fingerprintSource, String appVersion, String appBuild) {
        // Bits 1 and 2 stand for the required device_id and device_name. Example: input with only
        // device_id and hardware_fingerprint gives seen = 5, and 5 & 3 = 1, not 3, so a
        // missing-field exception is raised using this class's descriptor.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            // Once the required check has passed, both values came from decodeStringElement and
            // are non-null.
            this.deviceId = deviceId;
            this.deviceName = deviceName;
            // Each optional field defaults to null when its bit is clear. This includes platform,
            // appVersion and appBuild, which the other constructor always sets, so a decoded
            // request may differ from one built in the app.
            if ((seen & 4) == 0) {
                this.hardwareFingerprint = null;
            } else {
                this.hardwareFingerprint = hardwareFingerprint;
            }

            if ((seen & 8) == 0) {
                this.platform = null;
            } else {
                this.platform = platform;
            }

            if ((seen & 16) == 0) {
                this.osVersion = null;
            } else {
                this.osVersion = osVersion;
            }

            if ((seen & 32) == 0) {
                this.model = null;
            } else {
                this.model = model;
            }

            if ((seen & 64) == 0) {
                this.fingerprintSource = null;
            } else {
                this.fingerprintSource = fingerprintSource;
            }

            if ((seen & 128) == 0) {
                this.appVersion = null;
            } else {
                this.appVersion = appVersion;
            }

            if ((seen & 256) == 0) {
                this.appBuild = null;
            } else {
                this.appBuild = appBuild;
            }

        }
    }

    /**
     * Only deviceId and deviceName are null-checked. The other four arguments may be null, and
     * serialize then leaves them out unless defaults are encoded.
     */
    public ProvisionRequest(String deviceId, String deviceName, String hardwareFingerprint, String osVersion, String model, String fingerprintSource) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.hardwareFingerprint = hardwareFingerprint;
        // These three fields are fixed literals, so every request built through this constructor
        // reports the same platform, appVersion and appBuild whatever the arguments are.
        this.platform = "android";
        this.osVersion = osVersion;
        this.model = model;
        this.fingerprintSource = fingerprintSource;
        this.appVersion = "1.0.80";
        this.appBuild = "83";
    }

    @Override
    public final boolean equals(Object other) {
        // Identity is checked first, then all nine fields in declaration order.
        // Intrinsics.areEqual handles null on both sides for each of them.
        if (this != other) {
            if (!(other instanceof ProvisionRequest)) {
                return false;
            } else {
                ProvisionRequest request = (ProvisionRequest)other;
                if (!Intrinsics.areEqual(this.deviceId, request.deviceId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.deviceName, request.deviceName)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.hardwareFingerprint, request.hardwareFingerprint)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.platform, request.platform)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.osVersion, request.osVersion)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.model, request.model)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.fingerprintSource, request.fingerprintSource)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.appVersion, request.appVersion)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.appBuild, request.appBuild);
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // deviceId is dereferenced directly because both constructors make sure it is non-null.
        // deviceName goes through the helper, and each of the seven nullable fields after it adds
        // 0 when null.
        int result = HashUtils.accumulate(this.deviceId.hashCode() * 31, 31, this.deviceName);
        String hardwareFingerprint = this.hardwareFingerprint;
        result = (result + (hardwareFingerprint == null ? 0 : hardwareFingerprint.hashCode())) * 31;
        String platform = this.platform;
        result = (result + (platform == null ? 0 : platform.hashCode())) * 31;
        String osVersion = this.osVersion;
        result = (result + (osVersion == null ? 0 : osVersion.hashCode())) * 31;
        String model = this.model;
        result = (result + (model == null ? 0 : model.hashCode())) * 31;
        String fingerprintSource = this.fingerprintSource;
        result = (result + (fingerprintSource == null ? 0 : fingerprintSource.hashCode())) * 31;
        String appVersion = this.appVersion;
        result = (result + (appVersion == null ? 0 : appVersion.hashCode())) * 31;
        String appBuild = this.appBuild;
        // The last field is added without a final multiplication by 31, which finishes the usual
        // fold over all nine fields that equals compares.
        return result + (appBuild != null ? appBuild.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields are listed under their Java names. appBuild and the closing parenthesis go to
        // MiscUtils.appendTwoStrings together with the builder.
        return MiscUtils.appendTwoStrings(new StringBuilder("ProvisionRequest(deviceId=").append(this.deviceId).append(", deviceName=").append(this.deviceName)
                .append(", hardwareFingerprint=").append(this.hardwareFingerprint).append(", platform=").append(this.platform).append(", osVersion=")
                .append(this.osVersion).append(", model=").append(this.model).append(", fingerprintSource=").append(this.fingerprintSource).append(", appVersion=")
                .append(this.appVersion).append(", appBuild="), this.appBuild, ")");
    }

    /**
     * A stateless singleton. Element indices 0 to 8 follow the order of the fields, and
     * deserialize, serialize, childSerializers and the static block must all keep that order.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public final ProvisionRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // All locals start as null, and seen gets bit (1 << i) for each element index i that
            // is read.
            String deviceId = null;
            int seen = 0;
            String deviceName = null;
            String hardwareFingerprint = null;
            String platform = null;
            String osVersion = null;
            String model = null;
            String fingerprintSource = null;
            String appVersion = null;
            String appBuild = null;
            boolean reading = true;

            while(reading) {
                // -1 ends the loop. Indices 0 to 8 may arrive in any order, and any other index
                // raises UnknownFieldException.
                int index = input.decodeElementIndex(descriptor);
                switch(index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        deviceId = input.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        deviceName = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        // Indices 2 to 8 use the nullable string serializer, so an explicit null
                        // sets the bit but leaves the field null, the same as an absent key.
                        hardwareFingerprint = (String)input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, hardwareFingerprint);
                        seen |= 4;
                        break;
                    case 3:
                        platform = (String)input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, platform);
                        seen |= 8;
                        break;
                    case 4:
                        osVersion = (String)input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, osVersion);
                        seen |= 16;
                        break;
                    case 5:
                        model = (String)input.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, model);
                        seen |= 32;
                        break;
                    case 6:
                        fingerprintSource = (String)input.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, fingerprintSource);
                        seen |= 64;
                        break;
                    case 7:
                        appVersion = (String)input.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, appVersion);
                        seen |= 128;
                        break;
                    case 8:
                        appBuild = (String)input.decodeNullableSerializableElement(descriptor, 8, StringSerializer.INSTANCE, appBuild);
                        seen |= 256;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }

            input.endStructure(descriptor);
            // Required fields are checked only here, once the whole structure has been read. Input
            // that lacks device_id is therefore read in full before it fails.
            return new ProvisionRequest(seen, deviceId, deviceName, hardwareFingerprint, platform, osVersion, model, fingerprintSource, appVersion, appBuild);
        }

        public final void serialize(Encoder encoder, ProvisionRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // impl and output refer to the same encoder object.
            CompositeEncoder impl = output;
            // The two required elements are always written, with no check against defaults.
            impl.encodeStringElement(descriptor, 0, value.deviceId);
            impl.encodeStringElement(descriptor, 1, value.deviceName);
            // field is reused for each optional element in turn. A null is written only when
            // shouldEncodeElementDefault allows it. If that call returns false, a request built
            // with a null model carries no model key at all.
            boolean encodeDefault = impl.shouldEncodeElementDefault(descriptor, 2);
            String field = value.hardwareFingerprint;
            if (encodeDefault || field != null) {
                impl.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, field);
            }

            encodeDefault = impl.shouldEncodeElementDefault(descriptor, 3);
            field = value.platform;
            if (encodeDefault || field != null) {
                impl.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, field);
            }

            encodeDefault = impl.shouldEncodeElementDefault(descriptor, 4);
            field = value.osVersion;
            if (encodeDefault || field != null) {
                impl.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, field);
            }

            encodeDefault = impl.shouldEncodeElementDefault(descriptor, 5);
            field = value.model;
            if (encodeDefault || field != null) {
                impl.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, field);
            }

            encodeDefault = impl.shouldEncodeElementDefault(descriptor, 6);
            field = value.fingerprintSource;
            if (encodeDefault || field != null) {
                impl.encodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, field);
            }

            encodeDefault = impl.shouldEncodeElementDefault(descriptor, 7);
            field = value.appVersion;
            if (encodeDefault || field != null) {
                impl.encodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, field);
            }

            encodeDefault = impl.shouldEncodeElementDefault(descriptor, 8);
            field = value.appBuild;
            if (encodeDefault || field != null) {
                impl.encodeNullableSerializableElement(descriptor, 8, StringSerializer.INSTANCE, field);
            }

            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method; a value of another type fails with
            // ClassCastException.
            serialize(encoder, (ProvisionRequest)value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Indices 0 and 1 are plain strings. Indices 2 to 8 wrap the string serializer as
            // nullable, which matches the decodeNullableSerializableElement calls in deserialize.
            return new KSerializer[]{stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            int stable = 8;
            // Nine elements. The first two are added with optional set to false, so the descriptor
            // marks them as required, and the constructor's mask check against 3 reports them when
            // they are missing.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.ProvisionRequest", instance, 9);
            generated.addElement("device_id", false);
            generated.addElement("device_name", false);
            generated.addElement("hardware_fingerprint", true);
            generated.addElement("platform", true);
            generated.addElement("os_version", true);
            generated.addElement("model", true);
            generated.addElement("fingerprint_source", true);
            generated.addElement("app_version", true);
            generated.addElement("app_build", true);
            descriptor = generated;
            $stable = stable;
        }
    }

    public static final class Companion {
        /**
         * Returns the shared singleton serializer.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
