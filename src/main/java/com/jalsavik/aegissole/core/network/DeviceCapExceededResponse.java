/*
 * Maps a device-cap-exceeded body to and from kotlinx.serialization formats. The body holds an
 * error text, slot usage and limit, a list of Device entries, and maximum and current device
 * counts. Deserialize walks the elements the decoder reports, sets a bit in a presence mask for
 * each one it reads, and hands values plus mask to the constructor, which puts a default in every
 * field whose bit is clear. Serialize leaves out fields equal to those same defaults unless the
 * encoder asks for defaults, so an omitted field reads back unchanged. All six elements are
 * optional, so even an empty object decodes.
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
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class DeviceCapExceededResponse {
    public static final Companion Companion = new Companion();

    /** The serializer, as Kotlin callers ask for it (DeviceCapExceededResponse.serializer()). */
    public static KSerializer<DeviceCapExceededResponse> serializer() {
        return Companion.serializer();
    }
    /**
     * Per-element serializers indexed like the descriptor; only slot 3, the Device list, needs one
     * here, and childSerializers, deserialize and serialize all read it by that index, so
     * reordering elements means moving this entry too.
     */
    public static final KSerializer[] $childSerializers = {null, null, null, new ArrayListSerializer(Device.$serializer.INSTANCE), null, null};
    public final String error;
    public final int slotUsed;
    public final int slotLimit;
    /**
     * Holds Device values as read by the list serializer in $childSerializers[3], or EmptyList
     * when the devices key was absent.
     */
    public final List devices;
    public final int maxDevices;
    public final int deviceCount;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // Six elements, each marked optional by the true flag; their order fixes indices 0 to
            // 5, which the decode switch, the mask bits and the serialize calls all assume. The
            // wire names are snake_case, while the fields are camelCase.
            PluginGeneratedSerialDescriptor $serialDesc = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.DeviceCapExceededResponse", INSTANCE, 6);
            $serialDesc.addElement("error", true);
            $serialDesc.addElement("slot_used", true);
            $serialDesc.addElement("slot_limit", true);
            $serialDesc.addElement("devices", true);
            $serialDesc.addElement("max_devices", true);
            $serialDesc.addElement("device_count", true);
            descriptor = (SerialDescriptor)$serialDesc;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            KSerializer[] kSerializerArray = DeviceCapExceededResponse.$childSerializers;
            // Returned in descriptor order: the String serializer for error, IntSerializer for the
            // four counts, and the shared list serializer at index 3.
            return new KSerializer[]{(KSerializer)StringSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE, kSerializerArray[3], (KSerializer)IntSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE};
        }

        @Override
        public DeviceCapExceededResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter((Object)decoder, (String)"decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            KSerializer[] kSerializerArray = DeviceCapExceededResponse.$childSerializers;
            // Presence mask where bit n (value 1 << n) is set once element n is read; for example,
            // a body with only error and max_devices gives 1 | 0x10 = 0x11.
            int seen1 = 0;
            int slotUsed = 0;
            int slotLimit = 0;
            int maxDevices = 0;
            int deviceCount = 0;
            String error = null;
            List devices = null;
            boolean notDone = true;
            while (notDone) {
                // The decoder yields element indices in whatever order the input holds them, and
                // -1 once the object is exhausted; an index outside 0 to 5 raises
                // UnknownFieldException.
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        notDone = false;
                        continue;
                    case 0:
                        error = compositeDecoder.decodeStringElement(serialDescriptor, 0);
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
                    case 3:
                        // The list read so far is handed to the list serializer as the previous
                        // value.
                        devices = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 3, kSerializerArray[3], devices);
                        seen1 |= 8;
                        continue;
                    case 4:
                        maxDevices = compositeDecoder.decodeIntElement(serialDescriptor, 4);
                        seen1 |= 0x10;
                        continue;
                    case 5:
                        deviceCount = compositeDecoder.decodeIntElement(serialDescriptor, 5);
                        seen1 |= 0x20;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // Closes the object on the decoder before the result is built from the collected
            // values and mask.
            compositeDecoder.endStructure(serialDescriptor);
            return new DeviceCapExceededResponse(seen1, error, slotUsed, slotLimit, devices, maxDevices, deviceCount);
        }

        public void serialize(Encoder encoder, DeviceCapExceededResponse value) {
            Intrinsics.checkNotNullParameter((Object)encoder, (String)"encoder");
            Intrinsics.checkNotNullParameter((Object)value, (String)"value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            Companion companion = DeviceCapExceededResponse.Companion;
            // Each element is written only when the encoder asks for defaults or the value differs
            // from the constructor's default (empty string, 0 or the empty list). With neither,
            // for example slotUsed 0, the key is left out and decodes back to 0.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual((Object)value.error, (Object)"")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 0, value.error);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || value.slotUsed != 0) {
                compositeEncoder.encodeIntElement(serialDescriptor, 1, value.slotUsed);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || value.slotLimit != 0) {
                compositeEncoder.encodeIntElement(serialDescriptor, 2, value.slotLimit);
            }
            // The comparison goes through equals, so any empty list matches EmptyList.INSTANCE and
            // is omitted like the default.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || !Intrinsics.areEqual((Object)value.devices, EmptyList.INSTANCE)) {
                compositeEncoder.encodeSerializableElement(serialDescriptor, 3, DeviceCapExceededResponse.$childSerializers[3], (Object)value.devices);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || value.maxDevices != 0) {
                compositeEncoder.encodeIntElement(serialDescriptor, 4, value.maxDevices);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || value.deviceCount != 0) {
                compositeEncoder.encodeIntElement(serialDescriptor, 5, value.deviceCount);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (DeviceCapExceededResponse) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer<DeviceCapExceededResponse> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Each bit of seen1 chooses between the passed value and the field's default, so a caller must
     * set the bit for every value it means to keep. With seen1 0 the result has the empty string,
     * zero counts and an empty device list, whatever the other arguments hold.
     */
    public DeviceCapExceededResponse(int seen1, String error, int slotUsed, int slotLimit, List devices, int maxDevices, int deviceCount) {
        if ((seen1 & 1) == 0) {
            this.error = "";
        } else {
            this.error = error;
        }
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
        this.devices = (seen1 & 8) == 0 ? EmptyList.INSTANCE : devices;
        if ((seen1 & 0x10) == 0) {
            this.maxDevices = 0;
        } else {
            this.maxDevices = maxDevices;
        }
        if ((seen1 & 0x20) == 0) {
            this.deviceCount = 0;
        } else {
            this.deviceCount = deviceCount;
        }
    }

    /**
     * Compares all six fields; equals and hashCode must cover the same fields, so a new field goes
     * into both.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DeviceCapExceededResponse)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.error, (Object)((DeviceCapExceededResponse)object).error)) {
            return false;
        }
        if (this.slotUsed != ((DeviceCapExceededResponse)object).slotUsed) {
            return false;
        }
        if (this.slotLimit != ((DeviceCapExceededResponse)object).slotLimit) {
            return false;
        }
        if (!Intrinsics.areEqual(this.devices, ((DeviceCapExceededResponse)object).devices)) {
            return false;
        }
        if (this.maxDevices != ((DeviceCapExceededResponse)object).maxDevices) {
            return false;
        }
        return this.deviceCount == ((DeviceCapExceededResponse)object).deviceCount;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals compares them, starting from the error text.
        // Deserialize supplies either a decoded string or the empty default here, so the hashCode
        // call has a value to work on.
        int result = this.error.hashCode() * 31;
        result = HashUtils.mixInt(this.slotUsed, result, 31);
        result = HashUtils.mixInt(this.slotLimit, result, 31);
        result = HashUtils.mixHash(this.devices, result, 31);
        result = HashUtils.mixInt(this.maxDevices, result, 31);
        return Integer.hashCode(this.deviceCount) + result;
    }

    @Override
    public String toString() {
        return "DeviceCapExceededResponse(error=" + this.error + ", slotUsed=" + this.slotUsed + ", slotLimit=" + this.slotLimit + ", devices=" + this.devices + ", maxDevices=" + this.maxDevices + ", deviceCount=" + this.deviceCount + ")";
    }
}
