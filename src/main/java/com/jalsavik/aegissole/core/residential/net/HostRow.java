/*
 * Holds one host entry of eight values and converts it to and from kotlinx.serialization formats,
 * where every element is optional and has a default. Decoding reads elements in any order and sets
 * one mask bit per element seen. The mask constructor then substitutes a default for each unset
 * bit: empty strings for id, country and city, 0 for ordinal, false for own, "shared" for
 * sharingMode and null for the two names. Encoding leaves out any element equal to that same
 * default unless the encoder asks for defaults, so the defaults in the constructor and in
 * serialize must stay identical.
 */
package com.jalsavik.aegissole.core.residential.net;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.BooleanSerializer;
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

/**
 * One host entry. Every field is optional on the wire and falls back to a default.
 */
@Serializable
public final class HostRow {

    public final String hostId;
    public final String countryCode;
    public final String city;
    public final int ordinal;
    public final boolean own;
    /**
     * The only non-empty string default, "shared"; serialize compares against the same literal to
     * decide whether to omit it.
     */
    public final String sharingMode;
    /**
     * deviceName and displayName are the only nullable fields; null is both their default and a
     * value that can be written when the encoder encodes defaults.
     */
    public final String deviceName;
    public final String displayName;

    /** Used by the serializer; {@code seen} marks which fields were present, the rest get defaults. */
    public HostRow(int seen, String hostId, String countryCode, String city, int ordinal, boolean own, String sharingMode, String deviceName, String displayName) {
        // Bit i of seen stands for element i. For input carrying only host_id and own, seen is
        // 0x11 (17): hostId and own keep the decoded values, countryCode and city become "",
        // ordinal 0, sharingMode "shared" and both names null.
        if ((seen & 1) == 0) {
            this.hostId = "";
        } else {
            this.hostId = hostId;
        }
        if ((seen & 2) == 0) {
            this.countryCode = "";
        } else {
            this.countryCode = countryCode;
        }
        if ((seen & 4) == 0) {
            this.city = "";
        } else {
            this.city = city;
        }
        if ((seen & 8) == 0) {
            this.ordinal = 0;
        } else {
            this.ordinal = ordinal;
        }
        if ((seen & 0x10) == 0) {
            this.own = false;
        } else {
            this.own = own;
        }
        if ((seen & 0x20) == 0) {
            this.sharingMode = "shared";
        } else {
            this.sharingMode = sharingMode;
        }
        if ((seen & 0x40) == 0) {
            this.deviceName = null;
        } else {
            this.deviceName = deviceName;
        }
        if ((seen & 0x80) == 0) {
            // Last field, so the absent case returns early instead of falling through to the
            // assignment below.
            this.displayName = null;
            return;
        }
        this.displayName = displayName;
    }

    /** Serializer for the wire form of {@link HostRow}. */
    @SuppressWarnings("rawtypes")
    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        @Override
        public void serialize(final Encoder encoder, final Object value) {
            this.serialize(encoder, (HostRow) value);
        }

        public static final int $stable = 8;

        @Override
        public final KSerializer[] childSerializers() {
            final KSerializer string = StringSerializer.INSTANCE;
            final KSerializer intSerializer = IntSerializer.INSTANCE;
            // Element serializers in index order; the two name elements use nullable string
            // serializers so that a null can be decoded or encoded.
            return new KSerializer[] { string, string, string, intSerializer, BooleanSerializer.INSTANCE, string, BuiltinSerializersKt.getNullable(string), BuiltinSerializersKt.getNullable(string),  };
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }


        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.residential.net.HostRow", INSTANCE, 8);
            // true marks each element optional, so a missing element is accepted by the format and
            // filled in by the mask constructor rather than rejected.
            generated.addElement("host_id", true);
            generated.addElement("country_code", true);
            generated.addElement("city", true);
            generated.addElement("ordinal", true);
            generated.addElement("own", true);
            generated.addElement("sharing_mode", true);
            generated.addElement("device_name", true);
            generated.addElement("display_name", true);
            descriptor = generated;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final HostRow deserialize(final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            final var descriptor = $serializer.descriptor;
            final var decoder2 = decoder.beginStructure(descriptor);
            String hostId = null;
            String countryCode = null;
            String city = null;
            int ordinal = 0;
            boolean own = false;
            String sharingMode = null;
            String deviceName = null;
            String displayName = null;
            // Collects which elements appeared; bits 0x01 to 0x80 map to elements 0 to 7.
            var flags = 0;
            var running = true;
            while (running) {
                // Element order on the wire is free, -1 ends the loop, and a repeated element
                // overwrites the earlier value.
                final var index = decoder2.decodeElementIndex(descriptor);
                switch (index) {
                    case -1 -> running = false;
                    case 0 -> {
                        hostId = decoder2.decodeStringElement(descriptor, 0);
                        flags |= 0x00000001;
                    }
                    case 1 -> {
                        countryCode = decoder2.decodeStringElement(descriptor, 1);
                        flags |= 0x00000002;
                    }
                    case 2 -> {
                        city = decoder2.decodeStringElement(descriptor, 2);
                        flags |= 0x00000004;
                    }
                    case 3 -> {
                        ordinal = decoder2.decodeIntElement(descriptor, 3);
                        flags |= 0x00000008;
                    }
                    case 4 -> {
                        own = decoder2.decodeBooleanElement(descriptor, 4);
                        flags |= 0x00000010;
                    }
                    case 5 -> {
                        sharingMode = decoder2.decodeStringElement(descriptor, 5);
                        flags |= 0x00000020;
                    }
                    case 6 -> {
                        // An explicit null from the wire still sets bit 0x40 and yields the same
                        // null that absence would.
                        deviceName = (String) decoder2.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, deviceName);
                        flags |= 0x00000040;
                    }
                    case 7 -> {
                        displayName = (String) decoder2.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, displayName);
                        flags |= 0x00000080;
                    }
                    // Any other index has no matching field and aborts decoding.
                    default -> throw new UnknownFieldException(index);
                }
            }
            decoder2.endStructure(descriptor);
            return new HostRow(flags, hostId, countryCode, city, ordinal, own, sharingMode, deviceName, displayName);
        }

        public final void serialize(final Encoder encoder, final HostRow value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final var descriptor = $serializer.descriptor;
            final var encoder2 = encoder.beginStructure(descriptor);
            // Each element is written only if the encoder wants defaults or the value differs from
            // its default. A row with hostId "h1" and every other field at its default writes
            // host_id alone, and decoding that back yields an equal row.
            if (encoder2.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(value.hostId, "")) {
                encoder2.encodeStringElement(descriptor, 0, value.hostId);
            }
            if (encoder2.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(value.countryCode, "")) {
                encoder2.encodeStringElement(descriptor, 1, value.countryCode);
            }
            if (encoder2.shouldEncodeElementDefault(descriptor, 2) || !Intrinsics.areEqual(value.city, "")) {
                encoder2.encodeStringElement(descriptor, 2, value.city);
            }
            if (encoder2.shouldEncodeElementDefault(descriptor, 3) || value.ordinal != 0) {
                encoder2.encodeIntElement(descriptor, 3, value.ordinal);
            }
            if (encoder2.shouldEncodeElementDefault(descriptor, 4) || value.own) {
                encoder2.encodeBooleanElement(descriptor, 4, value.own);
            }
            // This literal must match the constructor default; otherwise an omitted value would
            // read back as something else.
            if (encoder2.shouldEncodeElementDefault(descriptor, 5) || !Intrinsics.areEqual(value.sharingMode, "shared")) {
                encoder2.encodeStringElement(descriptor, 5, value.sharingMode);
            }
            if (encoder2.shouldEncodeElementDefault(descriptor, 6) || value.deviceName != null) {
                encoder2.encodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, value.deviceName);
            }
            if (encoder2.shouldEncodeElementDefault(descriptor, 7) || value.displayName != null) {
                encoder2.encodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, value.displayName);
            }
            encoder2.endStructure(descriptor);
        }
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof HostRow)) return false;
        HostRow row = (HostRow) other;
        if (!Intrinsics.areEqual(this.hostId, row.hostId)) return false;
        if (!Intrinsics.areEqual(this.countryCode, row.countryCode)) return false;
        if (!Intrinsics.areEqual(this.city, row.city)) return false;
        if (this.ordinal != row.ordinal) return false;
        if (this.own != row.own) return false;
        if (!Intrinsics.areEqual(this.sharingMode, row.sharingMode)) return false;
        if (!Intrinsics.areEqual(this.deviceName, row.deviceName)) return false;
        if (!Intrinsics.areEqual(this.displayName, row.displayName)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31 through HashUtils. The two
        // nullable names add 0 when null, and the last steps compute (result + deviceHash) * 31 +
        // displayHash.
        var result = hostId.hashCode();
        result = HashUtils.mixString(result * 31, 31, countryCode);
        result = HashUtils.mixString(result, 31, city);
        result = HashUtils.mixInt(ordinal, result, 31);
        result = HashUtils.mixBoolean(result, 31, own);
        result = HashUtils.mixString(result, 31, sharingMode);
        var term = deviceName == null ? 0 : deviceName.hashCode();
        result = (result + term) * 31;
        term = displayName == null ? 0 : displayName.hashCode();
        result = (result + term);
        return result;
    }

    @Override
    public final String toString() {
        var sb = new StringBuilder();
        sb.append("HostRow(");
        sb.append("hostId=");
        sb.append(hostId);
        sb.append(", countryCode=");
        sb.append(countryCode);
        sb.append(", city=");
        sb.append(city);
        sb.append(", ordinal=");
        sb.append(ordinal);
        sb.append(", own=");
        sb.append(own);
        sb.append(", sharingMode=");
        sb.append(sharingMode);
        sb.append(", deviceName=");
        sb.append(deviceName);
        sb.append(", displayName=");
        // The builder, the last field and the closing parenthesis go to
        // MiscUtils.appendTwoStrings, whose result is returned.
        return MiscUtils.appendTwoStrings(sb, displayName, ")");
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
