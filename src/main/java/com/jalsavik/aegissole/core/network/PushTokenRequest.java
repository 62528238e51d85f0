/*
 * Carries a device id, a registration id, a cleanup token, a push token and a locale, plus an
 * environment, app version and build number that the public constructor sets to fixed strings. The
 * $serializer maps the eight properties to wire names, most of them snake_case. It reads them in
 * any order while building a bit mask, then passes the mask and the values to the mask
 * constructor, which rejects any payload missing one of the eight. Serialization writes all eight
 * in index order, and Companion.serializer() returns the single $serializer instance.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PushTokenRequest {
    public static final Companion Companion = new Companion();

    public final String buildNumber;
    public final String appVersion;
    public final String token;
    public final String locale;
    public final String cleanupToken;
    public final String deviceId;
    public final String environment;
    public final String registrationId;

    /**
     * Used by the generated serializer; the mask marks which fields were read.
     */
    public PushTokenRequest(int bitMask, String deviceId, String registrationId, String cleanupToken, String environment, String token, String locale, String appVersion, String buildNumber) {
        // All eight elements are required, so the low eight bits must all be set (255 is binary
        // 11111111). For example, if build_number is missing the mask is 127, and 127 & 255 = 127,
        // which is not 255, so the missing-field exception is thrown.
        if (255 != (bitMask & 255)) {
            PluginExceptionsKt.throwMissingFieldException(bitMask, 255, $serializer.INSTANCE.getDescriptor());
            // Ends the branch after the throwing call so Java accepts that the final fields are
            // left unassigned on this path.
            throw null;
        }
        this.deviceId = deviceId;
        this.registrationId = registrationId;
        this.cleanupToken = cleanupToken;
        this.environment = environment;
        this.token = token;
        this.locale = locale;
        this.appVersion = appVersion;
        this.buildNumber = buildNumber;
    }

    /**
     * Only five values come from the caller and are null-checked. environment, appVersion and
     * buildNumber always receive the literals below, so every request built this way carries the
     * same three values. A deserialized request instead keeps whatever those three elements held
     * in the payload.
     */
    public PushTokenRequest(String deviceId, String registrationId, String cleanupToken, String token, String locale) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(registrationId, "registrationId");
        Intrinsics.checkNotNullParameter(cleanupToken, "cleanupToken");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(locale, "locale");
        this.deviceId = deviceId;
        this.registrationId = registrationId;
        this.cleanupToken = cleanupToken;
        this.environment = "production";
        this.token = token;
        this.locale = locale;
        this.appVersion = "1.0.80";
        this.buildNumber = "83";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PushTokenRequest)) {
            return false;
        }
        PushTokenRequest pushTokenRequest = (PushTokenRequest) obj;
        if (!Intrinsics.areEqual(this.deviceId, pushTokenRequest.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.registrationId, pushTokenRequest.registrationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cleanupToken, pushTokenRequest.cleanupToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.environment, pushTokenRequest.environment)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, pushTokenRequest.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locale, pushTokenRequest.locale)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, pushTokenRequest.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buildNumber, pushTokenRequest.buildNumber)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from deviceId.hashCode() * 31 and folds in the next six fields through
        // HashUtils.combineString with multiplier 31. It then adds buildNumber's hash, so all
        // eight fields that equals compares feed the result.
        return this.buildNumber.hashCode() + HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(this.deviceId.hashCode() * 31, 31, this.registrationId), 31, this.cleanupToken), 31, this.environment), 31, this.token), 31, this.locale), 31, this.appVersion);
    }

    @Override
    public final String toString() {
        // The builder appends the first seven fields and the last label.
        // MiscUtils.appendTwoStrings receives buildNumber and the closing parenthesis to finish
        // the text.
        return MiscUtils.appendTwoStrings(new StringBuilder("PushTokenRequest(deviceId=").append(this.deviceId).append(", registrationId=").append(this.registrationId)
                .append(", cleanupToken=").append(this.cleanupToken).append(", environment=").append(this.environment).append(", token=").append(this.token)
                .append(", locale=").append(this.locale).append(", appVersion=").append(this.appVersion).append(", buildNumber="), this.buildNumber, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // Wire names differ from the field names: device_id, registration_id, app_version and
            // build_number are snake_case, while cleanupToken keeps its camelCase name. A format
            // matches keys against these strings, so changing one here changes the payload it
            // expects. The index order 0 to 7 set here is the one the switch, the mask bits and
            // serialize all follow.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.PushTokenRequest", INSTANCE, 8);
            generated.addElement("device_id", false);
            generated.addElement("registration_id", false);
            generated.addElement("cleanupToken", false);
            generated.addElement("environment", false);
            generated.addElement("token", false);
            generated.addElement("locale", false);
            generated.addElement("app_version", false);
            generated.addElement("build_number", false);
            descriptor = generated;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // A single string serializer instance fills all eight slots, one per descriptor index.
            KSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final PushTokenRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            boolean reading = true;
            int mask = 0;
            String deviceId = null;
            String locale = null;
            String token = null;
            String environment = null;
            String cleanupToken = null;
            String registrationId = null;
            String appVersion = null;
            String buildNumber = null;
            // Each element index i sets bit 1 << i; for example, index 5 (locale) sets 32. Reading
            // stops when the decoder returns -1.
            while (reading) {
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        deviceId = input.decodeStringElement(desc, 0);
                        mask |= 1;
                        break;
                    case 1:
                        registrationId = input.decodeStringElement(desc, 1);
                        mask |= 2;
                        break;
                    case 2:
                        cleanupToken = input.decodeStringElement(desc, 2);
                        mask |= 4;
                        break;
                    case 3:
                        environment = input.decodeStringElement(desc, 3);
                        mask |= 8;
                        break;
                    case 4:
                        token = input.decodeStringElement(desc, 4);
                        mask |= 16;
                        break;
                    case 5:
                        locale = input.decodeStringElement(desc, 5);
                        mask |= 32;
                        break;
                    case 6:
                        appVersion = input.decodeStringElement(desc, 6);
                        mask |= 64;
                        break;
                    case 7:
                        buildNumber = input.decodeStringElement(desc, 7);
                        mask |= 128;
                        break;
                    default:
                        // Indices above 7 are not declared in the descriptor and abort decoding.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(desc);
            // The argument order must match the mask constructor's parameters (deviceId,
            // registrationId, cleanupToken, environment, token, locale, appVersion, buildNumber),
            // which is not the order of the field declarations.
            return new PushTokenRequest(mask, deviceId, registrationId, cleanupToken, environment, token, locale, appVersion, buildNumber);
        }

        public final void serialize(Encoder encoder, PushTokenRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            // Every element is written unconditionally because none has a default.
            CompositeEncoder localEncoderImpl = output;
            // The indices passed here must stay in step with the addElement order in the static
            // block.
            localEncoderImpl.encodeStringElement(desc, 0, value.deviceId);
            localEncoderImpl.encodeStringElement(desc, 1, value.registrationId);
            localEncoderImpl.encodeStringElement(desc, 2, value.cleanupToken);
            localEncoderImpl.encodeStringElement(desc, 3, value.environment);
            localEncoderImpl.encodeStringElement(desc, 4, value.token);
            localEncoderImpl.encodeStringElement(desc, 5, value.locale);
            localEncoderImpl.encodeStringElement(desc, 6, value.appVersion);
            localEncoderImpl.encodeStringElement(desc, 7, value.buildNumber);
            output.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (PushTokenRequest) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
