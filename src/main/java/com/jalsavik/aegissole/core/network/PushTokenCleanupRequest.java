/*
 * Holds two strings, a registration id and a cleanup token, and converts them to and from any
 * kotlinx.serialization format. Callers build it with the two-argument constructor, which rejects
 * nulls. The $serializer reads elements in whatever order the decoder yields them and records each
 * one in a bit mask. It then passes the mask and the values to the mask constructor, which throws
 * if either element is absent. Serialization always writes both elements under their field names,
 * and Companion.serializer() returns the single $serializer instance.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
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
public final class PushTokenCleanupRequest {
    public static final Companion Companion = new Companion();
    public final String registrationId;
    public final String cleanupToken;

    /**
     * Used by the generated serializer; the mask marks which fields were read.
     */
    public PushTokenCleanupRequest(int bitMask, String registrationId, String cleanupToken) {
        // Both elements are required, so bits 0 and 1 must both be set. For example, a payload
        // carrying only registrationId yields mask 1, and 1 & 3 = 1, which is not 3, so a
        // missing-field exception is raised using the descriptor.
        if (3 != (bitMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(bitMask, 3, $serializer.INSTANCE.getDescriptor());
            // The call above is expected to throw; this statement only ends the branch so Java
            // accepts that the final fields are left unassigned on this path.
            throw null;
        }
        this.registrationId = registrationId;
        this.cleanupToken = cleanupToken;
    }

    /**
     * Null checks run before assignment, so a null argument fails at once, naming the parameter,
     * instead of producing a request whose hashCode would later throw.
     */
    public PushTokenCleanupRequest(String registrationId, String cleanupToken) {
        Intrinsics.checkNotNullParameter(registrationId, "registrationId");
        Intrinsics.checkNotNullParameter(cleanupToken, "cleanupToken");
        this.registrationId = registrationId;
        this.cleanupToken = cleanupToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PushTokenCleanupRequest)) {
            return false;
        }
        PushTokenCleanupRequest pushTokenCleanupRequest = (PushTokenCleanupRequest) obj;
        if (!Intrinsics.areEqual(this.registrationId, pushTokenCleanupRequest.registrationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cleanupToken, pushTokenCleanupRequest.cleanupToken)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This is the usual 31-multiplier combination, registrationId.hashCode() * 31 +
        // cleanupToken.hashCode(). It covers the same two fields that equals compares, so equal
        // requests get equal hashes.
        return this.cleanupToken.hashCode() + (this.registrationId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("PushTokenCleanupRequest(registrationId=").append(this.registrationId).append(", cleanupToken="), this.cleanupToken, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // Element indices follow the addElement order: registrationId is 0 and cleanupToken is
            // 1. deserialize, serialize and childSerializers all depend on this order. The false
            // flag marks each element as required, which matches the mask constructor's check.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.PushTokenCleanupRequest", INSTANCE, 2);
            generated.addElement("registrationId", false);
            generated.addElement("cleanupToken", false);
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
            // One string serializer per element, listed in descriptor index order.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final PushTokenCleanupRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            boolean reading = true;
            String cleanupToken = null;
            String registrationId = null;
            int mask = 0;
            // Loops until the decoder returns -1. Elements may arrive in any order and each sets
            // its own mask bit, so a repeated key only overwrites the value while the bit stays
            // set.
            while (reading) {
                int index = input.decodeElementIndex(desc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    registrationId = input.decodeStringElement(desc, 0);
                    mask |= 1;
                } else if (index != 1) {
                    // An index other than 0 or 1 is not declared by this descriptor and aborts
                    // decoding.
                    throw new UnknownFieldException(index);
                } else {
                    cleanupToken = input.decodeStringElement(desc, 1);
                    mask |= 2;
                }
            }
            // endStructure runs after the loop and before the object is built, so the format
            // finishes consuming the structure first.
            input.endStructure(desc);
            // The mask constructor performs the required-field check, so an incomplete payload
            // fails here rather than producing a request with null fields.
            return new PushTokenCleanupRequest(mask, registrationId, cleanupToken);
        }

        public final void serialize(Encoder encoder, PushTokenCleanupRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            CompositeEncoder localEncoderImpl = output;
            localEncoderImpl.encodeStringElement(desc, 0, value.registrationId);
            localEncoderImpl.encodeStringElement(desc, 1, value.cleanupToken);
            output.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (PushTokenCleanupRequest) obj);
        }
    }

    public static final class Companion {
        /**
         * Returns the shared $serializer instance to pass to a format's encode or decode calls.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
