/*
 * Carries a direct-connection offer of five values (short id, address, port, nonce and device id)
 * and moves it to and from kotlinx.serialization formats. The nested $serializer's static
 * descriptor fixes the five wire names at element indexes 0 to 4, and childSerializers,
 * deserialize and serialize must all follow that same index order. Decoding collects elements in
 * any order into locals and records each one as a bit in a mask. It then hands the mask to the
 * mask-checking constructor, which rejects the object unless all five bits are set. Encoding
 * always writes all five elements, and equals, hashCode and toString cover the same five fields in
 * the same order.
 */
package com.jalsavik.aegissole.core.residential.net;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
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
 * Offer to connect directly to a peer at the given address and port.
 */
@Serializable
public final class DirectOfferRequest {

    /**
     * The descriptor maps each field to a literal snake_case name such as short_id, so renaming a
     * Java field does not change the wire form.
     */
    public final String shortId;
    public final String addr;
    public final int port;
    public final String nonce;
    public final String deviceId;

    /** Used by the serializer; {@code seen} marks which fields were present. All five are required. */
    public DirectOfferRequest(int seen, String shortId, String addr, int port, String nonce, String deviceId) {
        // Bits 0 to 4 of seen stand for elements 0 to 4, so 31 (0x1f) means all are present. If
        // only the port element was absent, deserialize passes 0x1b, and 0x1b & 0x1f is 27, not
        // 31, so the missing-field error is raised with the descriptor naming what was absent.
        if (31 != (seen & 0x1f)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 31, $serializer.INSTANCE.getDescriptor());
            // The helper call above throws, so this line is not reached; it ends the path for Java
            // so the final fields need not be assigned on it.
            throw null;
        }
        this.shortId = shortId;
        this.addr = addr;
        this.port = port;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    /**
     * Takes port first, ahead of the strings, which differs from the element order used on the
     * wire; only shortId, addr and nonce are checked for null here.
     */
    public DirectOfferRequest(int port, String shortId, String addr, String nonce, String deviceId) {
        Intrinsics.checkNotNullParameter(shortId, "shortId");
        Intrinsics.checkNotNullParameter(addr, "addr");
        Intrinsics.checkNotNullParameter(nonce, "nonce");
        this.shortId = shortId;
        this.addr = addr;
        this.port = port;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    /** Serializer for the wire form of {@link DirectOfferRequest}. */
    @SuppressWarnings("rawtypes")
    public static final class $serializer implements GeneratedSerializer {

        /**
         * Single shared serializer; the descriptor and Companion.serializer both refer to this
         * instance.
         */
        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        /**
         * Untyped entry point used by the library; it casts and forwards to the typed serialize
         * below, so a value of another type fails with ClassCastException.
         */
        @Override
        public void serialize(final Encoder encoder, final Object value) {
            this.serialize(encoder, (DirectOfferRequest) value);
        }

        public static final int $stable = 8;

        /**
         * Element serializers in descriptor index order: strings at 0, 1, 3 and 4, and an int at
         * 2.
         */
        @Override
        public final KSerializer[] childSerializers() {
            final KSerializer string = StringSerializer.INSTANCE;
            final KSerializer intSerializer = IntSerializer.INSTANCE;
            return new KSerializer[] { string, string, intSerializer, string, string,  };
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }


        private static final SerialDescriptor descriptor;

        static {
            // The second argument of addElement is false for every element, marking all five as
            // required, which matches the check against 31 in the mask constructor.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.residential.net.DirectOfferRequest", INSTANCE, 5);
            generated.addElement("short_id", false);
            generated.addElement("addr", false);
            generated.addElement("port", false);
            generated.addElement("nonce", false);
            generated.addElement("device_id", false);
            descriptor = generated;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final DirectOfferRequest deserialize(final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            final var descriptor = $serializer.descriptor;
            final var decoder2 = decoder.beginStructure(descriptor);
            String short_id = null;
            String addr = null;
            int port = 0;
            String nonce = null;
            String device_id = null;
            // Bit i is set when element i is decoded; the finished mask goes to the checking
            // constructor.
            var flags = 0;
            var running = true;
            while (running) {
                // Elements may arrive in any order, and -1 signals the end of the structure; a
                // repeated element overwrites the earlier value and sets the same bit again.
                final var index = decoder2.decodeElementIndex(descriptor);
                switch (index) {
                    case -1 -> running = false;
                    case 0 -> {
                        short_id = decoder2.decodeStringElement(descriptor, 0);
                        flags |= 0x00000001;
                    }
                    case 1 -> {
                        addr = decoder2.decodeStringElement(descriptor, 1);
                        flags |= 0x00000002;
                    }
                    case 2 -> {
                        port = decoder2.decodeIntElement(descriptor, 2);
                        flags |= 0x00000004;
                    }
                    case 3 -> {
                        nonce = decoder2.decodeStringElement(descriptor, 3);
                        flags |= 0x00000008;
                    }
                    case 4 -> {
                        device_id = decoder2.decodeStringElement(descriptor, 4);
                        flags |= 0x00000010;
                    }
                    // An index outside 0 to 4 has no field to fill and aborts decoding.
                    default -> throw new UnknownFieldException(index);
                }
            }
            decoder2.endStructure(descriptor);
            // Locals for absent elements are still null or 0 here; the constructor throws before
            // they can be stored.
            return new DirectOfferRequest(flags, short_id, addr, port, nonce, device_id);
        }

        public final void serialize(final Encoder encoder, final DirectOfferRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final var descriptor = $serializer.descriptor;
            final var encoder2 = encoder.beginStructure(descriptor);
            var encoder3 = encoder2;
            // All five elements are written with no default skipping, because none has a default
            // to fall back on when it is read back.
            encoder3.encodeStringElement(descriptor, 0, value.shortId);
            encoder3.encodeStringElement(descriptor, 1, value.addr);
            encoder3.encodeIntElement(descriptor, 2, value.port);
            encoder3.encodeStringElement(descriptor, 3, value.nonce);
            encoder3.encodeStringElement(descriptor, 4, value.deviceId);
            encoder2.endStructure(descriptor);
        }
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof DirectOfferRequest)) return false;
        DirectOfferRequest request = (DirectOfferRequest) other;
        if (!Intrinsics.areEqual(this.shortId, request.shortId)) return false;
        if (!Intrinsics.areEqual(this.addr, request.addr)) return false;
        if (this.port != request.port) return false;
        if (!Intrinsics.areEqual(this.nonce, request.nonce)) return false;
        if (!Intrinsics.areEqual(this.deviceId, request.deviceId)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in declaration order with multiplier 31 through the HashUtils
        // helpers, and a null deviceId adds 0; equals compares the same five fields.
        var result = shortId.hashCode();
        result = HashUtils.mixString(result * 31, 31, addr);
        result = HashUtils.mixInt(port, result, 31);
        result = HashUtils.mixString(result, 31, nonce);
        result = result + (deviceId == null ? 0 : deviceId.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        var sb = new StringBuilder();
        sb.append("DirectOfferRequest(");
        sb.append("shortId=");
        sb.append(shortId);
        sb.append(", addr=");
        sb.append(addr);
        sb.append(", port=");
        sb.append(port);
        sb.append(", nonce=");
        sb.append(nonce);
        sb.append(", deviceId=");
        // The builder, the last field and the closing parenthesis are handed to
        // MiscUtils.appendTwoStrings, whose result is returned.
        return MiscUtils.appendTwoStrings(sb, deviceId, ")");
    }

    public static final class Companion {
        /**
         * Returns the single $serializer instance for use with kotlinx.serialization encode and
         * decode calls.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final Companion Companion = new Companion();
}
