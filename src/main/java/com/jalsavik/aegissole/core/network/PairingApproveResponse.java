/*
 * Wraps a single status string and converts it with kotlinx.serialization. The nested serializer
 * reads at most one element, status, and passes a seen flag to the constructor, which substitutes
 * "approved" when the element was missing. Encoding leaves status out when it equals that same
 * literal. Because both directions use "approved", an object encoded without defaults decodes back
 * to an equal one.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Response body of a pairing approval.
 *
 * The status defaults to "approved" when the field is absent.
 */
@Serializable
public final class PairingApproveResponse {
    /**
     * Companion gives access to the shared serializer instance; this class has no static
     * serializer() of its own.
     */
    public static final Companion Companion = new Companion();
    public final String status;

    /**
     * seen bit 0 tells whether status was read. When the bit is clear, the status argument is
     * ignored (deserialize passes null in that case) and "approved" is stored instead, so a
     * decoded status is never null.
     */
    public PairingApproveResponse(String status, int seen) {
        if ((seen & 1) == 0) {
            this.status = "approved";
            return;
        }
        this.status = status;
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
        if (!(o instanceof PairingApproveResponse))
            return false;
        if (!Intrinsics.areEqual(this.status, ((PairingApproveResponse) o).status))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only status, the one field that equals compares.
        return this.status.hashCode();
    }

    @Override
    public String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("PairingApproveResponse(status="), this.status, ")");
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
        public final PairingApproveResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            String status = null;
            int reading = 1;
            // Only one bit is needed, so seen is set to 1 rather than ORed, and a repeated status
            // keeps the last value read.
            int seen = 0;
            while (reading != 0) {
                int index = composite.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        // Any index other than 0 throws UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                    status = composite.decodeStringElement(descriptor, 0);
                    seen = 1;
                    continue;
                }
                reading = 0;
            }
            composite.endStructure(descriptor);
            return new PairingApproveResponse(status, seen);
        }

        public final void serialize(Encoder encoder, PairingApproveResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // The encoder is asked about defaults for element 0 before the value is checked. With
            // defaults off, a status of "approved" writes an empty structure that decodes back to
            // "approved", while a status such as "pending" is always written.
            boolean encodeDefaults = composite.shouldEncodeElementDefault(descriptor, 0);
            String status = value.status;
            // The default status is only written when defaults are encoded.
            if (encodeDefaults || !Intrinsics.areEqual(status, "approved")) {
                composite.encodeStringElement(descriptor, 0, status);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (PairingApproveResponse) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // A single string serializer matches the single element.
            return new KSerializer[] {StringSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.PairingApproveResponse", INSTANCE, 1);
            // true marks status as optional, which lets decoding finish without it instead of
            // failing.
            serialDescriptor.addElement("status", true);
            descriptor = serialDescriptor;
        }
    }
}
