/*
 * Defines an immutable record of one device, as read from or written to a snake_case structured
 * form by its kotlinx.serialization serializer. Only device_id is required. Every other element is
 * optional, and in decoded objects a missing one takes a default, with three nullable strings
 * defaulting to null. The serializer collects decoded values into locals plus a bit mask of the
 * indices it saw and passes both to the mask constructor, which applies the defaults. On output it
 * leaves out values that equal those same defaults unless the format requests defaults.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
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
public final class Device {
    public static final Companion Companion = new Companion();

    /**
     * Required: the only element the mask constructor insists on.
     */
    public final String deviceId;

    public final String name;

    public final String platform;

    public final String osVersion;

    public final String model;

    public final String lastSeenAt;

    /**
     * Decoded and encoded as a boolean element; when absent it defaults to false.
     */
    public final boolean isCurrent;

    public final String fingerprintSource;

    /**
     * Element indices come from the addElement order below and must agree with the switch cases,
     * the seen bits and the childSerializers array.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // The true flags mark indices 1 through 7 as optional, so a payload holding only
            // device_id still decodes.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.Device", instance, 8);
            generatedDescriptor.addElement("device_id", false);
            // The wire name is device_name even though the field is called name.
            generatedDescriptor.addElement("device_name", true);
            generatedDescriptor.addElement("platform", true);
            generatedDescriptor.addElement("os_version", true);
            generatedDescriptor.addElement("model", true);
            generatedDescriptor.addElement("last_seen_at", true);
            generatedDescriptor.addElement("is_current", true);
            generatedDescriptor.addElement("fingerprint_source", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Positions 3, 4 and 7 are wrapped as nullable, matching the nullable decode and
            // encode calls used for osVersion, model and fingerprintSource.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final Device deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // Primitive local, so it needs a value before decoding; the mask constructor ignores
            // it unless bit 6 is set.
            boolean isCurrent = false;
            boolean reading = true;
            String deviceId = null;
            String name = null;
            String platform = null;
            String osVersion = null;
            String model = null;
            String lastSeenAt = null;
            String fingerprintSource = null;
            // Bit i marks element i as read; for example reading model and is_current adds 0x10
            // and 0x40.
            int seen = 0;
            while (reading) {
                int index = composite.decodeElementIndex(descriptor);
                switch (index) {
                case -1:
                    reading = false;
                    break;

                case 0:
                    deviceId = composite.decodeStringElement(descriptor, 0);
                    seen |= 1;
                    break;

                case 1:
                    name = composite.decodeStringElement(descriptor, 1);
                    seen |= 2;
                    break;

                case 2:
                    platform = composite.decodeStringElement(descriptor, 2);
                    seen |= 4;
                    break;

                case 3:
                    // Nullable read: an explicit null in the input is kept and still sets bit 3,
                    // so it is stored as null rather than replaced by a default.
                    osVersion = (String)composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, osVersion);
                    seen |= 8;
                    break;

                case 4:
                    model = (String)composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, model);
                    seen |= 0x10;
                    break;

                case 5:
                    lastSeenAt = composite.decodeStringElement(descriptor, 5);
                    seen |= 0x20;
                    break;

                case 6:
                    isCurrent = composite.decodeBooleanElement(descriptor, 6);
                    seen |= 0x40;
                    break;

                case 7:
                    fingerprintSource = (String)composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, fingerprintSource);
                    seen |= 0x80;
                    break;

                default:
                    // Any index with no matching field ends decoding with an exception.
                    throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(descriptor);
            return new Device(seen, deviceId, name, platform, osVersion, model, lastSeenAt, isCurrent, fingerprintSource);
        }

        public final void serialize(Encoder encoder, Device value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // device_id is written unconditionally because it is required on input.
            composite.encodeStringElement(descriptor, 0, value.deviceId);
            if(composite.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(value.name, ""))
                composite.encodeStringElement(descriptor, 1, value.name);
            if(composite.shouldEncodeElementDefault(descriptor, 2) || !Intrinsics.areEqual(value.platform, "unknown"))
                composite.encodeStringElement(descriptor, 2, value.platform);
            // Null is the default, so a null osVersion is omitted unless defaults are requested; a
            // reader that finds it missing restores null.
            if(composite.shouldEncodeElementDefault(descriptor, 3) || value.osVersion != null)
                composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, value.osVersion);
            if(composite.shouldEncodeElementDefault(descriptor, 4) || value.model != null)
                composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, value.model);
            if(composite.shouldEncodeElementDefault(descriptor, 5) || !Intrinsics.areEqual(value.lastSeenAt, ""))
                composite.encodeStringElement(descriptor, 5, value.lastSeenAt);
            // Only true is written by default, since a missing is_current decodes as false.
            if(composite.shouldEncodeElementDefault(descriptor, 6) || value.isCurrent)
                composite.encodeBooleanElement(descriptor, 6, value.isCurrent);
            if(composite.shouldEncodeElementDefault(descriptor, 7) || value.fingerprintSource != null)
                composite.encodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, value.fingerprintSource);
            composite.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge; a value of another type fails the cast.
            serialize(encoder, (Device) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Example: seen = 1 (only device_id) gives name and lastSeenAt their defaults, platform
     * "unknown", isCurrent false, and null for osVersion, model and fingerprintSource.
     */
    public Device(int seen, String deviceId, String name, String platform, String osVersion, String model, String lastSeenAt, boolean is_current, String fingerprintSource) {
        // only device_id is required
        if(1 != (seen & 1))
        {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            // Never reached after the exception is thrown; it lets Java accept that the final
            // fields stay unassigned on this path.
            throw null;
        }
        this.deviceId = deviceId;
        // Each optional field checks its own bit, from 2 (name) up to 0x80 (fingerprint_source),
        // and uses the same default that serialize compares against.
        if(0 == (seen & 2))
            this.name = "";
        else
            this.name = name;
        if(0 == (seen & 4))
            this.platform = "unknown";
        else
            this.platform = platform;
        if(0 == (seen & 8))
            this.osVersion = null;
        else
            this.osVersion = osVersion;
        if(0 == (seen & 0x10))
            this.model = null;
        else
            this.model = model;
        if(0 == (seen & 0x20))
            this.lastSeenAt = "";
        else
            this.lastSeenAt = lastSeenAt;
        if(0 == (seen & 0x40))
            this.isCurrent = false;
        else
            this.isCurrent = is_current;
        if(0 == (seen & 0x80))
        {
            this.fingerprintSource = null;
        } else
        {
            this.fingerprintSource = fingerprintSource;
        }
    }

    /**
     * Compares all eight fields with null-tolerant equality; isCurrent uses primitive comparison.
     */
    @Override
    public final boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(!(obj instanceof Device))
            return false;
        Device device = (Device)obj;
        if( !Intrinsics.areEqual(deviceId, device.deviceId))
        return false;
        if( !Intrinsics.areEqual(name, device.name))
        return false;
        if( !Intrinsics.areEqual(platform, device.platform))
        return false;
        if( !Intrinsics.areEqual(osVersion, device.osVersion))
        return false;
        if( !Intrinsics.areEqual(model, device.model))
        return false;
        if( !Intrinsics.areEqual(lastSeenAt, device.lastSeenAt))
        return false;
        if( isCurrent != device.isCurrent)
        return false;
        if( !Intrinsics.areEqual(fingerprintSource, device.fingerprintSource))
            return false;
        else
            return true;
    }

    @Override
    public final int hashCode() {
        // deviceId, name and platform are dereferenced or combined directly and are expected to be
        // non-null; the nullable fields below are checked first.
        int hash = HashUtils.combine(HashUtils.combine(deviceId.hashCode() * 31, 31, name), 31, platform);
        String os = osVersion;
        // A null osVersion adds 0, so null and absent hash alike, consistent with equals.
        int withOs = (hash + (os == null ? 0 : os.hashCode())) * 31;
        String deviceModel = model;
        // Folds in model with the same null rule, then lastSeenAt and isCurrent, each step using
        // multiplier 31.
        int withCurrent = HashUtils.combineBoolean(HashUtils.combine((withOs + (deviceModel == null ? 0 : deviceModel.hashCode())) * 31, 31, lastSeenAt), 31, isCurrent);
        String source = fingerprintSource;
        // fingerprintSource is added last with no further multiply; null adds 0.
        return withCurrent + (source != null ? source.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order; null optional values appear as the text null
        // through StringBuilder.append.
        return MiscUtils.appendTwoStrings(new StringBuilder("Device(deviceId=").append(deviceId).append(", name=").append(name).append(", platform=")
                .append(platform).append(", osVersion=").append(osVersion).append(", model=").append(model).append(", lastSeenAt=")
                .append(lastSeenAt).append(", isCurrent=").append(isCurrent).append(", fingerprintSource="), fingerprintSource, ")");
    }
}
