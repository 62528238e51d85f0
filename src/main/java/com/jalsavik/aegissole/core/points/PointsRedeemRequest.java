/*
 * Wraps one idempotency key with a kotlinx.serialization serializer reached through
 * Companion.serializer(). Unlike the optional elements in the other points types, this element is
 * required. If decoding never sees idempotency_key, the masked constructor gets bit 1 clear and
 * throws a missing field exception. Encoding always writes the key and never checks for a default.
 * Code that builds a request directly uses the one-argument constructor, which does no presence
 * check.
 */
package com.jalsavik.aegissole.core.points;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PointsRedeemRequest {

    public static final Companion Companion = new Companion();

    public final String idempotencyKey;

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private $serializer() {}

        private static final SerialDescriptor descriptor;
        public static final int $stable = 8;

        static {
            PluginGeneratedSerialDescriptor d = new PluginGeneratedSerialDescriptor(
                    "com.jalsavik.aegissole.core.points.PointsRedeemRequest",
                    INSTANCE, 1);
            // The false argument marks the element required, which is why serialize writes it
            // without a default test.
            d.addElement("idempotency_key", false);
            descriptor = d;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[] { StringSerializer.INSTANCE };
        }

        @Override
        public final PointsRedeemRequest deserialize(Decoder decoder) {
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder dec = decoder.beginStructure(desc);

            // Bit 1 is the only bit in use; it stays 0 when the input lacks idempotency_key, as
            // with an empty object.
            int bitMask = 0;
            String idempotencyKey = null;

            boolean more = true;
            while (more) {
                int i = dec.decodeElementIndex(desc);
                switch (i) {
                    case -1: more = false; break;
                    case 0:
                        idempotencyKey = dec.decodeStringElement(desc, 0);
                        bitMask |= 1; break;
                    default: throw new UnknownFieldException(i);
                }
            }
            dec.endStructure(desc);
            // Arguments go key first and mask second, the reverse of the masked constructors in
            // the other points types.
            return new PointsRedeemRequest(idempotencyKey, bitMask);
        }

        public final void serialize(Encoder encoder, PointsRedeemRequest self) {
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder enc = encoder.beginStructure(desc);
            // Written every time, because the key has no default to compare against.
            enc.encodeStringElement(desc, 0, self.idempotencyKey);
            enc.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PointsRedeemRequest) value);
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    // Used by the serializer; the key is required, so a missing bit fails.
    public PointsRedeemRequest(String idempotencyKey, int seen) {
        // When bit 1 is clear, throwMissingFieldException reports the element as absent, using
        // names taken from the descriptor.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.idempotencyKey = idempotencyKey;
    }

    /**
     * Stores the key as given, without the presence check the masked constructor does.
     */
    public PointsRedeemRequest(String idempotencyKey) {
        this.idempotencyKey = idempotencyKey;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PointsRedeemRequest)) return false;
        PointsRedeemRequest that = (PointsRedeemRequest) other;
        // Two requests are equal exactly when their keys are equal.
        if (!Intrinsics.areEqual(this.idempotencyKey, that.idempotencyKey)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on the key directly, so it relies on a non-null key.
        return this.idempotencyKey.hashCode();
    }

    @Override
    public final String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("PointsRedeemRequest(idempotencyKey="), this.idempotencyKey, ")");
    }
}
