/*
 * Carries a single name string and maps it to and from kotlinx.serialization formats as a one-key
 * object. Unlike the response types, its one element is required: deserialize records whether it
 * was read, and the mask-taking constructor throws a missing-field exception when it was not.
 * Serialize always writes the name with no default check. Direct construction goes through the
 * one-argument constructor, which rejects null.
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
public final class DeviceRenameRequest {
    public static final Companion Companion = new Companion();
    public final String name;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            PluginGeneratedSerialDescriptor $serialDesc = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.DeviceRenameRequest", INSTANCE, 1);
            // false marks name as required, so its absence is an error rather than a default.
            $serialDesc.addElement("name", false);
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
        public DeviceRenameRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter((Object)decoder, (String)"decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            String name = null;
            boolean notDone = true;
            int seen1 = 0;
            while (notDone) {
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        notDone = false;
                        continue;
                    case 0:
                        name = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                        // With a single element the mask is only ever 0 or 1, so plain assignment
                        // does the same as setting a bit.
                        seen1 = 1;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            // Arguments go value first and mask second here, the reverse of the response types'
            // constructors.
            return new DeviceRenameRequest(name, seen1);
        }

        public void serialize(Encoder encoder, DeviceRenameRequest value) {
            Intrinsics.checkNotNullParameter((Object)encoder, (String)"encoder");
            Intrinsics.checkNotNullParameter((Object)value, (String)"value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            // Written unconditionally, because there is no default to compare against.
            compositeEncoder.encodeStringElement(serialDescriptor, 0, value.name);
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (DeviceRenameRequest) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer<DeviceRenameRequest> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Used by deserialize; a mask without bit 0, such as 0 from an object lacking name, throws
     * MissingFieldException built from this serializer's descriptor.
     */
    public DeviceRenameRequest(String name, int seen1) {
        if (1 != (seen1 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 1, $serializer.INSTANCE.getDescriptor());
            // throwMissingField never returns normally
            throw null;
        }
        this.name = name;
    }

    /**
     * For callers building a request directly; a null name fails here with a parameter check.
     */
    public DeviceRenameRequest(String name) {
        Intrinsics.checkNotNullParameter((Object)name, (String)"name");
        this.name = name;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DeviceRenameRequest)) {
            return false;
        }
        return Intrinsics.areEqual((Object)this.name, (Object)((DeviceRenameRequest)object).name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return MiscUtils.closeWithString(new StringBuilder("DeviceRenameRequest(name="), this.name, ")");
    }
}
