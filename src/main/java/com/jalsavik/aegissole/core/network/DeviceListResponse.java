/*
 * Maps a device list body to and from kotlinx.serialization formats: a list of Device entries plus
 * used and allowed slot counts. Deserialize reads elements in input order, marks each one seen in
 * a bit mask, and passes the mask to the constructor, which substitutes EmptyList or 0 for any
 * element not seen. Serialize skips values equal to those defaults unless the encoder wants
 * defaults written, so both directions agree on absent keys.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class DeviceListResponse {
    public static final Companion Companion = new Companion();
    /**
     * Only the devices slot (index 0) needs a serializer of its own; the null entries stand for
     * the two ints, which childSerializers fills with IntSerializer.
     */
    public static final KSerializer[] $childSerializers = new KSerializer[]{new ArrayListSerializer(Device.$serializer.INSTANCE), null, null};
    public final List devices;
    public final int slotUsed;
    public final int slotLimit;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // Three optional elements; their order sets indices 0 to 2, which the decode switch,
            // the mask bits and childSerializers all rely on.
            PluginGeneratedSerialDescriptor $serialDesc = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.DeviceListResponse", INSTANCE, 3);
            $serialDesc.addElement("devices", true);
            $serialDesc.addElement("slot_used", true);
            $serialDesc.addElement("slot_limit", true);
            descriptor = (SerialDescriptor)$serialDesc;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            return new KSerializer[]{$childSerializers[0], (KSerializer)IntSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE};
        }

        @Override
        public DeviceListResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter((Object)decoder, (String)"decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            KSerializer[] kSerializerArray = DeviceListResponse.$childSerializers;
            List devices = null;
            boolean notDone = true;
            // Bit n set means element n was read: devices gives 1, slot_used 2 and slot_limit 4.
            // So a body with only slot_limit yields 4, leaving devices empty and slotUsed 0.
            int seen1 = 0;
            int slotUsed = 0;
            int slotLimit = 0;
            while (notDone) {
                // -1 ends the loop once the decoder has no more elements; any index past 2 throws
                // UnknownFieldException.
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        notDone = false;
                        continue;
                    case 0:
                        // Passes the list read so far to the list serializer as the previous
                        // value.
                        devices = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 0, kSerializerArray[0], devices);
                        seen1 |= 1;
                        continue;
                    case 1:
                        slotUsed = compositeDecoder.decodeIntElement(serialDescriptor, 1);
                        seen1 |= 2;
                        continue;
                    case 2:
                        slotLimit = compositeDecoder.decodeIntElement(serialDescriptor, 2);
                        seen1 |= 4;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            return new DeviceListResponse(seen1, devices, slotUsed, slotLimit);
        }

        public void serialize(Encoder encoder, DeviceListResponse value) {
            Intrinsics.checkNotNullParameter((Object)encoder, (String)"encoder");
            Intrinsics.checkNotNullParameter((Object)value, (String)"value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            Companion companion = DeviceListResponse.Companion;
            // An empty list equals EmptyList.INSTANCE, so it is left out unless defaults are
            // requested; the two counts are likewise omitted when 0.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual((Object)value.devices, EmptyList.INSTANCE)) {
                compositeEncoder.encodeSerializableElement(serialDescriptor, 0, DeviceListResponse.$childSerializers[0], (Object)value.devices);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || value.slotUsed != 0) {
                compositeEncoder.encodeIntElement(serialDescriptor, 1, value.slotUsed);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || value.slotLimit != 0) {
                compositeEncoder.encodeIntElement(serialDescriptor, 2, value.slotLimit);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (DeviceListResponse) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer<DeviceListResponse> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * The mask decides whether each argument is kept, and a clear bit means the default. Passing 0
     * therefore builds an empty response whatever the other arguments hold.
     */
    public DeviceListResponse(int seen1, List devices, int slotUsed, int slotLimit) {
        this.devices = (seen1 & 1) == 0 ? EmptyList.INSTANCE : devices;
        if ((seen1 & 2) == 0) {
            this.slotUsed = 0;
        } else {
            this.slotUsed = slotUsed;
        }
        if ((seen1 & 4) == 0) {
            this.slotLimit = 0;
        } else {
            this.slotLimit = slotLimit;
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DeviceListResponse)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.devices, ((DeviceListResponse)object).devices)) {
            return false;
        }
        if (this.slotUsed != ((DeviceListResponse)object).slotUsed) {
            return false;
        }
        return this.slotLimit == ((DeviceListResponse)object).slotLimit;
    }

    @Override
    public int hashCode() {
        // Starts from the list's own hash, then folds in the two counts in the order equals checks
        // them. Deserialize supplies either a decoded list or EmptyList for devices.
        int result = this.devices.hashCode() * 31;
        result = HashUtils.mixInt(this.slotUsed, result, 31);
        return Integer.hashCode(this.slotLimit) + result;
    }

    @Override
    public String toString() {
        return MiscUtils.closeWithInt(new StringBuilder("DeviceListResponse(devices=").append(this.devices).append(", slotUsed=").append(this.slotUsed)
                .append(", slotLimit="), this.slotLimit, ")");
    }
}
