/*
 * Pairs a status string with a nested PairingConsumer and converts both with
 * kotlinx.serialization. deserialize reads status directly and hands the consumer element to
 * PairingConsumer's own serializer, tracking both in a two-bit mask. The constructor uses that
 * mask to substitute "pending" and a fresh empty PairingConsumer for anything absent. serialize
 * mirrors this: unless defaults are requested, it skips status when it is "pending" and the
 * consumer when it equals new PairingConsumer(). An omitted element therefore decodes back to an
 * equal value.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * State of a pairing session.
 *
 * The status defaults to "pending" and the consumer to an empty
 * {@link PairingConsumer} when they are absent.
 */
@Serializable
public final class PairingInfoResponse {
    public static final Companion Companion = new Companion();
    public final String status;
    public final PairingConsumer consumer;

    /**
     * Bit 1 covers status and bit 2 covers the consumer. For example, seen = 1 keeps the decoded
     * status but builds a new empty consumer, since bit 2 is clear.
     */
    public PairingInfoResponse(int seen, String status, PairingConsumer consumer) {
        this.status = (seen & 1) == 0 ? "pending" : status;
        if ((seen & 2) == 0) {
            this.consumer = new PairingConsumer();
            return;
        }
        this.consumer = consumer;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PairingInfoResponse))
            return false;
        if (!Intrinsics.areEqual(this.status, ((PairingInfoResponse) o).status))
            return false;
        if (!Intrinsics.areEqual(this.consumer, ((PairingInfoResponse) o).consumer))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Multiplies the status hash by 31 and adds the consumer's hash, which itself is built
        // from all five consumer fields.
        int result = this.status.hashCode() * 31;
        return this.consumer.hashCode() + result;
    }

    @Override
    public String toString() {
        // The nested consumer text comes from PairingConsumer.toString.
        return "PairingInfoResponse(status=" + this.status + ", consumer=" + this.consumer + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;

        private $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final PairingInfoResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            String status = null;
            int reading = 1;
            int seen = 0;
            // Starts null and is passed as the previous value on each consumer read. The shown
            // PairingConsumer deserializer does not use that value, so a repeated consumer element
            // simply replaces the earlier one.
            PairingConsumer consumer = null;
            while (reading != 0) {
                int index = composite.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            // Any index beyond 1 throws UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                        // Delegates the whole nested structure to PairingConsumer's serializer,
                        // which applies its own "" defaults to missing fields.
                        consumer = (PairingConsumer) composite.decodeSerializableElement(descriptor, 1, PairingConsumer.$serializer.INSTANCE,
                                consumer);
                        seen |= 2;
                        continue;
                    }
                    status = composite.decodeStringElement(descriptor, 0);
                    seen |= 1;
                    continue;
                }
                reading = 0;
            }
            composite.endStructure(descriptor);
            return new PairingInfoResponse(seen, status, consumer);
        }

        public final void serialize(Encoder encoder, PairingInfoResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // Default values are skipped unless defaults are encoded.
            boolean encodeStatus = composite.shouldEncodeElementDefault(descriptor, 0);
            String status = value.status;
            if (encodeStatus || !Intrinsics.areEqual(status, "pending")) {
                composite.encodeStringElement(descriptor, 0, status);
            }
            boolean encodeConsumer = composite.shouldEncodeElementDefault(descriptor, 1);
            PairingConsumer consumer = value.consumer;
            // The omission relies on PairingConsumer.equals comparing all five strings, so a
            // consumer with any non-empty field is always written.
            if (encodeConsumer || !Intrinsics.areEqual(consumer, new PairingConsumer())) {
                PairingConsumer.$serializer consumerSerializer = PairingConsumer.$serializer.INSTANCE;
                composite.encodeSerializableElement(descriptor, 1, consumerSerializer, consumer);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (PairingInfoResponse) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Order follows the element indices: the string serializer for status at 0, then
            // PairingConsumer's serializer for consumer at 1.
            return new KSerializer[] {StringSerializer.INSTANCE, PairingConsumer.$serializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.PairingInfoResponse", INSTANCE, 2);
            // Both elements are optional (true), matching the constructor's fallbacks of "pending"
            // and an empty consumer.
            serialDescriptor.addElement("status", true);
            serialDescriptor.addElement("consumer", true);
            descriptor = serialDescriptor;
        }
    }
}
