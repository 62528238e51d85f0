/*
 * Wraps one string under a single required data key and maps it to and from kotlinx.serialization
 * formats. Deserialize reads the key into a one-bit mask and passes both to the constructor, which
 * throws a missing-field exception when the bit is clear. Every decoded instance therefore has
 * read a data value. Serialize always writes data. The mask-taking constructor is the only one, so
 * code creating a payload directly must pass 1 as the mask.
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
public final class EncryptedPayload {
    public static final Companion Companion = new Companion();
    public final String data;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            PluginGeneratedSerialDescriptor $serialDesc = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.EncryptedPayload", INSTANCE, 1);
            // false makes data required; there is no default for it to fall back on.
            $serialDesc.addElement("data", false);
            descriptor = (SerialDescriptor)$serialDesc;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            return new KSerializer[]{(KSerializer)StringSerializer.INSTANCE};
        }

        @Override
        public EncryptedPayload deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter((Object)decoder, (String)"decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            String data = null;
            boolean notDone = true;
            int seen1 = 0;
            while (notDone) {
                // Loops until the decoder reports -1; any index other than 0 throws
                // UnknownFieldException.
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        notDone = false;
                        continue;
                    case 0:
                        data = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                        // Only one element exists, so the mask becomes exactly 1 once data is
                        // read.
                        seen1 = 1;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            return new EncryptedPayload(data, seen1);
        }

        public void serialize(Encoder encoder, EncryptedPayload value) {
            Intrinsics.checkNotNullParameter((Object)encoder, (String)"encoder");
            Intrinsics.checkNotNullParameter((Object)value, (String)"value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            // Written with no default check, because data is required on decode as well.
            compositeEncoder.encodeStringElement(serialDescriptor, 0, value.data);
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (EncryptedPayload) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer<EncryptedPayload> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * A mask of 1 keeps the given string, while a mask without bit 0, for example 0 from an input
     * lacking data, throws before any field is set.
     */
    public EncryptedPayload(String data, int seen1) {
        if (1 != (seen1 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 1, $serializer.INSTANCE.getDescriptor());
            // throwMissingField never returns normally
            throw null;
        }
        this.data = data;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof EncryptedPayload)) {
            return false;
        }
        return Intrinsics.areEqual((Object)this.data, (Object)((EncryptedPayload)object).data);
    }

    @Override
    public int hashCode() {
        // Uses the string's own hash, matching equals, which compares only data.
        return this.data.hashCode();
    }

    @Override
    public String toString() {
        return MiscUtils.closeWithString(new StringBuilder("EncryptedPayload(data="), this.data, ")");
    }
}
