/*
 * Holds one upload batch of residential telemetry, made of a device id, an app version, an OS
 * version and a list of ResidentialTelemetryEvent, and converts it to and from any
 * kotlinx.serialization format through the nested $serializer. Decoding reads elements in whatever
 * order the decoder yields them and records each one in a bit mask. The mask goes to the
 * mask-taking constructor, which rejects the batch unless all four elements were present. Encoding
 * writes all four elements in declaration order under the wire names device_id, app_version,
 * os_version and events. The two-argument constructor builds a batch locally and fills in both
 * version strings itself.
 */
package com.jalsavik.aegissole.core.residential;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.UnknownFieldException;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class ResidentialTelemetryBatch {
    public static final Companion Companion = new Companion();
    /**
     * Per-element serializers, indexed like the descriptor. Only slot 3, the event list, needs a
     * dedicated serializer, so the string slots stay null and childSerializers substitutes
     * StringSerializer for them. deserialize and serialize both read slot 3 from here, so the two
     * directions share one list serializer.
     */
    public static final KSerializer[] $childSerializers = {null, null, null, new ArrayListSerializer(ResidentialTelemetryEvent.$serializer.INSTANCE)};
    public final String deviceId;
    public final String appVersion;
    public final String osVersion;
    public final List<ResidentialTelemetryEvent> events;

    // seen1 holds one bit per element read from the input; all four are required
    public ResidentialTelemetryBatch(int seen1, String deviceId, String appVersion, String osVersion, List events) {
        // Bits 0 to 3 stand for device_id, app_version, os_version and events, and all of them are
        // required, so the masked value must equal 15. Example: an input without events gives
        // seen1 = 1|2|4 = 7, and 7 & 15 = 7 differs from 15, so the missing-field exception is
        // thrown for the absent element.
        if (15 != (seen1 & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 15, ResidentialTelemetryBatch.$serializer.INSTANCE.getDescriptor());
            // The helper above always throws; this statement only ends the path so that Java does
            // not treat the final fields as left unassigned.
            throw null;
        }
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.events = events;
    }

    public ResidentialTelemetryBatch(String deviceId, ArrayList<ResidentialTelemetryEvent> events) {
        // os_version is read from Build.VERSION.RELEASE when the object is built, and app_version
        // is fixed to the literal below, so the caller sets neither one.
        String osVersion = Build.VERSION.RELEASE;
        // A null deviceId or a null platform release string throws here, before any field is
        // assigned.
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(osVersion, "osVersion");
        this.deviceId = deviceId;
        this.appVersion = "1.0.80";
        this.osVersion = osVersion;
        this.events = events;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResidentialTelemetryBatch)) {
            return false;
        }
        ResidentialTelemetryBatch residentialTelemetryBatch = (ResidentialTelemetryBatch) other;
        // Fields are compared in declaration order and the method stops at the first difference;
        // events is compared with List.equals, so element order matters.
        if (!Intrinsics.areEqual(this.deviceId, residentialTelemetryBatch.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, residentialTelemetryBatch.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.osVersion, residentialTelemetryBatch.osVersion)) {
            return false;
        }
        return Intrinsics.areEqual(this.events, residentialTelemetryBatch.events);
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields that equals compares: the three strings are combined through
        // HashUtils.mixHash with 31, then the list's hash is added. deviceId is dereferenced
        // directly.
        int hash = HashUtils.mixHash(HashUtils.mixHash(this.deviceId.hashCode() * 31, 31, this.appVersion), 31, this.osVersion);
        return this.events.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "ResidentialTelemetryBatch(deviceId=" + this.deviceId + ", appVersion=" + this.appVersion + ", osVersion=" + this.osVersion + ", events=" + this.events + ")";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return ResidentialTelemetryBatch.$serializer.INSTANCE;
        }
    }

    /**
     * One shared instance. Its descriptor, built once in the static block, fixes the element
     * indices 0 to 3 that deserialize, serialize and the constructor mask all rely on.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.residential.ResidentialTelemetryBatch", INSTANCE, 4);
            // false marks each element as required, which matches the mask-15 check in the
            // constructor.
            generatedDescriptor.addElement("device_id", false);
            generatedDescriptor.addElement("app_version", false);
            generatedDescriptor.addElement("os_version", false);
            generatedDescriptor.addElement("events", false);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer eventsSerializer = ResidentialTelemetryBatch.$childSerializers[3];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The array order must match the descriptor indices.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, eventsSerializer};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final ResidentialTelemetryBatch deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder structureDecoder = decoder.beginStructure(descriptor);
            KSerializer[] childSerializers = ResidentialTelemetryBatch.$childSerializers;
            int seen = 0;
            String deviceId = null;
            String appVersion = null;
            String osVersion = null;
            List events = null;
            boolean reading = true;
            while (reading) {
                // decodeElementIndex returns the next element's index, or -1
                // (CompositeDecoder.DECODE_DONE) once the structure is exhausted. Elements may
                // arrive in any order, and each one sets its own bit in seen.
                int index = structureDecoder.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index == 0) {
                        deviceId = structureDecoder.decodeStringElement(descriptor, 0);
                        seen |= 1;
                    } else if (index == 1) {
                        appVersion = structureDecoder.decodeStringElement(descriptor, 1);
                        seen |= 2;
                    } else if (index == 2) {
                        osVersion = structureDecoder.decodeStringElement(descriptor, 2);
                        seen |= 4;
                    } else if (index != 3) {
                        // An index outside 0 to 3 means the decoder reported an element that this
                        // descriptor lacks.
                        throw new UnknownFieldException(index);
                    } else {
                        // The list decoded so far, which is null the first time, is passed in as
                        // the old value for the decoder to use if events appears again.
                        events = (List) structureDecoder.decodeSerializableElement(descriptor, 3, childSerializers[3], events);
                        seen |= 8;
                    }
                } else {
                    reading = false;
                }
            }
            structureDecoder.endStructure(descriptor);
            // Validation happens inside the constructor, so a missing element is reported only
            // after endStructure has run.
            return new ResidentialTelemetryBatch(seen, deviceId, appVersion, osVersion, events);
        }

        public final void serialize(Encoder encoder, ResidentialTelemetryBatch value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder structureEncoder = encoder.beginStructure(descriptor);
            CompositeEncoder baseEncoder = (CompositeEncoder) structureEncoder;
            // All four elements are written unconditionally and in index order, because none of
            // them has a default that could be omitted.
            baseEncoder.encodeStringElement(descriptor, 0, value.deviceId);
            baseEncoder.encodeStringElement(descriptor, 1, value.appVersion);
            baseEncoder.encodeStringElement(descriptor, 2, value.osVersion);
            baseEncoder.encodeSerializableElement(descriptor, 3, ResidentialTelemetryBatch.$childSerializers[3], value.events);
            structureEncoder.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // This is the entry point reached through the KSerializer interface; it casts the
            // value and delegates, so a value of another type fails the cast.
            serialize(encoder, (ResidentialTelemetryBatch) value);
        }
    }
}
