/*
 * Holds the reply that starts a pairing: four string codes, an optional second QR payload and two
 * integers, read from and written to a snake_case structure by the nested serializer. Decoding
 * walks the input one element at a time and records each present field as a bit in a mask. It then
 * hands the values and the mask to the mask-aware constructor, which puts a default into each
 * field whose bit is clear. Encoding goes the other way and leaves out any field that still holds
 * that default unless the format asks for defaults. Companion.serializer() gives callers the
 * single serializer instance.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.IntSerializer;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PairingStartResponse {
    public static final Companion Companion = new Companion();
    public final String pairingToken;
    public final String userCode;
    public final String deviceCode;
    public final String qrPayload;
    /**
     * The only nullable field here; its default is null rather than an empty string, and equals,
     * hashCode and serialize all treat null as a real value.
     */
    public final String telegramQrPayload;
    public final int expiresIn;
    public final int interval;

    // Used by the serializer: each bit of seen marks a field that was present in the input.
    public PairingStartResponse(int seen, String pairingToken, String userCode, String deviceCode, String qrPayload, String telegramQrPayload, int expiresIn, int interval) {
        // Bit 1 stands for element 0 (pairing_token), bit 2 for element 1, and so on. A missing
        // key gives an empty string, never null, so hashCode can call hashCode() on the four plain
        // string fields without a null check.
        if ((seen & 1) == 0) {
            this.pairingToken = "";
        } else {
            this.pairingToken = pairingToken;
        }

        if ((seen & 2) == 0) {
            this.userCode = "";
        } else {
            this.userCode = userCode;
        }

        if ((seen & 4) == 0) {
            this.deviceCode = "";
        } else {
            this.deviceCode = deviceCode;
        }

        if ((seen & 8) == 0) {
            this.qrPayload = "";
        } else {
            this.qrPayload = qrPayload;
        }

        // Bit 16 covers element 4; unlike the four strings above, its default when absent is null.
        if ((seen & 16) == 0) {
            this.telegramQrPayload = null;
        } else {
            this.telegramQrPayload = telegramQrPayload;
        }

        // Bits 32 and 64 cover the two ints, which fall back to 0. Example: input holding only
        // pairing_token and interval gives seen = 1 | 64 = 65, so userCode, deviceCode and
        // qrPayload become empty strings, telegramQrPayload null and expiresIn 0.
        if ((seen & 32) == 0) {
            this.expiresIn = 0;
        } else {
            this.expiresIn = expiresIn;
        }

        if ((seen & 64) == 0) {
            this.interval = 0;
        } else {
            this.interval = interval;
        }

    }

    @Override
    public final boolean equals(Object other) {
        // Identity is checked first; after that the seven fields are compared in declaration
        // order, and Intrinsics.areEqual covers the nullable telegramQrPayload.
        if (this != other) {
            if (!(other instanceof PairingStartResponse)) {
                return false;
            } else {
                PairingStartResponse response = (PairingStartResponse)other;
                if (!Intrinsics.areEqual(this.pairingToken, response.pairingToken)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.userCode, response.userCode)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.deviceCode, response.deviceCode)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.qrPayload, response.qrPayload)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.telegramQrPayload, response.telegramQrPayload)) {
                    return false;
                } else if (this.expiresIn != response.expiresIn) {
                    return false;
                } else {
                    return this.interval == response.interval;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is built from the same seven fields that equals compares, in the same order and
        // with multiplier 31. Objects that are equal therefore get equal hashes.
        int hash = HashUtils.accumulate(HashUtils.accumulate(HashUtils.accumulate(this.pairingToken.hashCode() * 31, 31, this.userCode), 31, this.deviceCode), 31, this.qrPayload);
        String telegramQrPayload = this.telegramQrPayload;
        // A null telegramQrPayload adds 0 before the running value is multiplied by 31.
        int withTelegram = (hash + (telegramQrPayload == null ? 0 : telegramQrPayload.hashCode())) * 31;
        int withExpiry = HashUtils.accumulateInt(this.expiresIn, withTelegram, 31);
        return Integer.hashCode(this.interval) + withExpiry;
    }

    @Override
    public final String toString() {
        // Fields are listed under their Java names, not their serial names. The interval value and
        // the closing parenthesis go to MiscUtils.appendIntString together with the builder.
        return MiscUtils.appendIntString(new StringBuilder("PairingStartResponse(pairingToken=").append(this.pairingToken).append(", userCode=").append(this.userCode)
                .append(", deviceCode=").append(this.deviceCode).append(", qrPayload=").append(this.qrPayload).append(", telegramQrPayload=")
                .append(this.telegramQrPayload).append(", expiresIn=").append(this.expiresIn).append(", interval="), this.interval, ")");
    }

    /**
     * A stateless singleton. The element indices 0 to 6 set up in the static block must match in
     * deserialize, serialize and childSerializers.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public final PairingStartResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // seen gets bit (1 << i) for element index i. The locals start as placeholders, and
            // the constructor ignores any placeholder whose bit is still clear.
            int seen = 0;
            int expiresIn = 0;
            int interval = 0;
            String pairingToken = null;
            String userCode = null;
            String deviceCode = null;
            String qrPayload = null;
            String telegramQrPayload = null;
            boolean reading = true;

            while(reading) {
                // -1 is CompositeDecoder.DECODE_DONE and ends the loop. Elements can arrive in any
                // order, and an index outside 0 to 6 raises UnknownFieldException.
                int index = input.decodeElementIndex(descriptor);
                switch(index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        pairingToken = input.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        userCode = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        deviceCode = input.decodeStringElement(descriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        qrPayload = input.decodeStringElement(descriptor, 3);
                        seen |= 8;
                        break;
                    case 4:
                        // The current value is passed in as the previous one. An explicit null in
                        // the input still sets bit 16, so a present null and an absent key both
                        // end up as null.
                        telegramQrPayload = (String)input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, telegramQrPayload);
                        seen |= 16;
                        break;
                    case 5:
                        expiresIn = input.decodeIntElement(descriptor, 5);
                        seen |= 32;
                        break;
                    case 6:
                        interval = input.decodeIntElement(descriptor, 6);
                        seen |= 64;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }

            // endStructure closes the object after the loop has finished. Only after that does the
            // constructor turn seen into defaults.
            input.endStructure(descriptor);
            return new PairingStartResponse(seen, pairingToken, userCode, deviceCode, qrPayload, telegramQrPayload, expiresIn, interval);
        }

        public final void serialize(Encoder encoder, PairingStartResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Each element is written only when the format asks for defaults or when the value
            // differs from the default the constructor would fill in. A round trip therefore gives
            // back an equal object whichever way the format is set.
            boolean encodeDefault = output.shouldEncodeElementDefault(descriptor, 0);
            String pairingToken = value.pairingToken;
            if (encodeDefault || !Intrinsics.areEqual(pairingToken, "")) {
                output.encodeStringElement(descriptor, 0, pairingToken);
            }

            encodeDefault = output.shouldEncodeElementDefault(descriptor, 1);
            String userCode = value.userCode;
            if (encodeDefault || !Intrinsics.areEqual(userCode, "")) {
                output.encodeStringElement(descriptor, 1, userCode);
            }

            encodeDefault = output.shouldEncodeElementDefault(descriptor, 2);
            String deviceCode = value.deviceCode;
            if (encodeDefault || !Intrinsics.areEqual(deviceCode, "")) {
                output.encodeStringElement(descriptor, 2, deviceCode);
            }

            encodeDefault = output.shouldEncodeElementDefault(descriptor, 3);
            String qrPayload = value.qrPayload;
            if (encodeDefault || !Intrinsics.areEqual(qrPayload, "")) {
                output.encodeStringElement(descriptor, 3, qrPayload);
            }

            encodeDefault = output.shouldEncodeElementDefault(descriptor, 4);
            String telegramQrPayload = value.telegramQrPayload;
            // For the nullable element the default is null, so a null value is left out unless
            // defaults are requested.
            if (encodeDefault || telegramQrPayload != null) {
                output.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, telegramQrPayload);
            }

            encodeDefault = output.shouldEncodeElementDefault(descriptor, 5);
            int expiresIn = value.expiresIn;
            if (encodeDefault || expiresIn != 0) {
                output.encodeIntElement(descriptor, 5, expiresIn);
            }

            encodeDefault = output.shouldEncodeElementDefault(descriptor, 6);
            int interval = value.interval;
            if (encodeDefault || interval != 0) {
                output.encodeIntElement(descriptor, 6, interval);
            }

            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method; a value of another type fails with
            // ClassCastException.
            serialize(encoder, (PairingStartResponse)value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The order follows the element indices: four plain strings, a nullable string at
            // index 4, then the two ints at 5 and 6.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), IntSerializer.INSTANCE, IntSerializer.INSTANCE};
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
            // All seven elements are added with optional set to true, which is why this class's
            // constructor never throws for a missing key. The serial names are snake_case, while
            // the Java fields are camelCase.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.PairingStartResponse", instance, 7);
            generated.addElement("pairing_token", true);
            generated.addElement("user_code", true);
            generated.addElement("device_code", true);
            generated.addElement("qr_payload", true);
            generated.addElement("telegram_qr_payload", true);
            generated.addElement("expires_in", true);
            generated.addElement("interval", true);
            descriptor = generated;
            $stable = stable;
        }
    }

    public static final class Companion {
        /**
         * Returns the shared singleton, so every caller uses the same serializer and descriptor.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
