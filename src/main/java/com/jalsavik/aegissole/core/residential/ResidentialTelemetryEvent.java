/*
 * Describes one telemetry event: a required event name, plus an optional role, timestamp, session
 * and node references, country code, duration, reason and a free-form JSON object. The nested
 * $serializer maps these to nine wire elements and gathers a bit mask of the elements seen while
 * decoding. The mask-taking constructor fills in defaults for the rest: role becomes "consumer",
 * occurredAt becomes the current instant as an ISO-8601 string, and everything else becomes null.
 * Encoding leaves out any element that equals its default unless the encoder asks for defaults,
 * but event is always written. The short constructor builds events locally, with role and
 * timestamp filled in.
 */
package com.jalsavik.aegissole.core.residential;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.UnknownFieldException;

import java.time.Instant;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonObject;

@Serializable
public final class ResidentialTelemetryEvent {
    public static final Companion Companion = new Companion();
    public final String role;
    public final String event;
    public final String occurredAt;
    public final String sessionRef;
    public final String nodeShortId;
    public final String countryCode;
    public final Long durationMs;
    public final String reason;
    public final JsonObject extra;

    // seen1 holds one bit per element read from the input; only "event" is required
    public ResidentialTelemetryEvent(int seen1, String role, String event, String occurredAt, String sessionRef, String nodeShortId, String countryCode, Long durationMs, String reason, JsonObject extra) {
        // Bit 1 (value 2) is event, the only required element. Example:
        // {"event":"x","duration_ms":1500} gives seen1 = 2|64 = 66, and 66 & 2 = 2 passes. role
        // then becomes "consumer", occurredAt the current time, durationMs 1500, and the other
        // five fields null.
        if (2 != (seen1 & 2)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 2, ResidentialTelemetryEvent.$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.role = (seen1 & 1) == 0 ? "consumer" : role;
        this.event = event;
        if ((seen1 & 4) == 0) {
            // The default is taken at decode time, so two decodings of the same input without
            // occurred_at produce different timestamps, and the resulting objects are unequal.
            this.occurredAt = Instant.now().toString();
        } else {
            this.occurredAt = occurredAt;
        }
        // Bits 8 through 256 cover the six nullable elements in index order; a clear bit yields
        // null whatever value was passed in.
        this.sessionRef = (seen1 & 8) == 0 ? null : sessionRef;
        this.nodeShortId = (seen1 & 16) == 0 ? null : nodeShortId;
        this.countryCode = (seen1 & 32) == 0 ? null : countryCode;
        this.durationMs = (seen1 & 64) == 0 ? null : durationMs;
        this.reason = (seen1 & 128) == 0 ? null : reason;
        this.extra = (seen1 & 256) == 0 ? null : extra;
    }

    public ResidentialTelemetryEvent(String role, String event, String occurredAt, String sessionRef, String nodeShortId, String countryCode, Long durationMs, String reason, JsonObject extra) {
        // Only occurredAt is checked for null before the fields are assigned.
        Intrinsics.checkNotNullParameter(occurredAt, "occurredAt");
        this.role = role;
        this.event = event;
        this.occurredAt = occurredAt;
        this.sessionRef = sessionRef;
        this.nodeShortId = nodeShortId;
        this.countryCode = countryCode;
        this.durationMs = durationMs;
        this.reason = reason;
        this.extra = extra;
    }

    // Bits set in defaultsMask replace the matching argument with null
    public ResidentialTelemetryEvent(String event, String sessionRef, String nodeShortId, String countryCode, Long durationMs, String reason, int defaultsMask) {
        // Sets role to "consumer", occurredAt to the current instant and extra to null. Bits 0x10,
        // 0x40 and 0x80 null out nodeShortId, durationMs and reason, while sessionRef and
        // countryCode pass through unchanged. Example: defaultsMask 0xC0 keeps nodeShortId but
        // nulls durationMs and reason.
        this("consumer", event, Instant.now().toString(), sessionRef, (defaultsMask & 0x10) != 0 ? null : nodeShortId, countryCode, (defaultsMask & 0x40) != 0 ? null : durationMs, (defaultsMask & 0x80) != 0 ? null : reason, null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResidentialTelemetryEvent)) {
            return false;
        }
        ResidentialTelemetryEvent residentialTelemetryEvent = (ResidentialTelemetryEvent) other;
        // All nine fields are compared, including occurredAt and extra, so two events that differ
        // only in timestamp are unequal.
        return Intrinsics.areEqual(this.role, residentialTelemetryEvent.role) && Intrinsics.areEqual(this.event, residentialTelemetryEvent.event) && Intrinsics.areEqual(this.occurredAt, residentialTelemetryEvent.occurredAt) && Intrinsics.areEqual(this.sessionRef, residentialTelemetryEvent.sessionRef) && Intrinsics.areEqual(this.nodeShortId, residentialTelemetryEvent.nodeShortId) && Intrinsics.areEqual(this.countryCode, residentialTelemetryEvent.countryCode) && Intrinsics.areEqual(this.durationMs, residentialTelemetryEvent.durationMs) && Intrinsics.areEqual(this.reason, residentialTelemetryEvent.reason) && Intrinsics.areEqual(this.extra, residentialTelemetryEvent.extra);
    }

    @Override
    public final int hashCode() {
        // role, event and occurredAt are combined through HashUtils.mixHash, and role is
        // dereferenced directly. Each nullable field is then folded in as (hash + its hash, or 0
        // if null) * 31, so the order of the fields affects the result.
        int hash = HashUtils.mixHash(HashUtils.mixHash(this.role.hashCode() * 31, 31, this.event), 31, this.occurredAt);
        hash = (hash + (this.sessionRef == null ? 0 : this.sessionRef.hashCode())) * 31;
        hash = (hash + (this.nodeShortId == null ? 0 : this.nodeShortId.hashCode())) * 31;
        hash = (hash + (this.countryCode == null ? 0 : this.countryCode.hashCode())) * 31;
        hash = (hash + (this.durationMs == null ? 0 : this.durationMs.hashCode())) * 31;
        hash = (hash + (this.reason == null ? 0 : this.reason.hashCode())) * 31;
        JsonObject extra = this.extra;
        // extra is hashed through its content map (JsonObject.hashCode).
        return hash + (extra != null ? extra.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ResidentialTelemetryEvent(role=" + this.role + ", event=" + this.event + ", occurredAt=" + this.occurredAt + ", sessionRef=" + this.sessionRef + ", nodeShortId=" + this.nodeShortId + ", countryCode=" + this.countryCode + ", durationMs=" + this.durationMs + ", reason=" + this.reason + ", extra=" + this.extra + ")";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return ResidentialTelemetryEvent.$serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // The order of the elements here fixes both the indices used by deserialize and
            // serialize and the bit positions in the constructor mask.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.residential.ResidentialTelemetryEvent", INSTANCE, 9);
            generatedDescriptor.addElement("role", true);
            // event is the only element registered as required (false), which matches the bit-2
            // check in the constructor.
            generatedDescriptor.addElement("event", false);
            generatedDescriptor.addElement("occurred_at", true);
            generatedDescriptor.addElement("session_ref", true);
            generatedDescriptor.addElement("node_short_id", true);
            generatedDescriptor.addElement("country_code", true);
            generatedDescriptor.addElement("duration_ms", true);
            generatedDescriptor.addElement("reason", true);
            generatedDescriptor.addElement("extra", true);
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
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Indices match the descriptor. Slots 3 to 8 are wrapped as nullable so that an
            // explicit null decodes to null, and extra uses the general JsonElementSerializer.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(JsonElementSerializer.INSTANCE)};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final ResidentialTelemetryEvent deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder structureDecoder = decoder.beginStructure(descriptor);
            String role = null;
            String event = null;
            String occurredAt = null;
            String sessionRef = null;
            String nodeShortId = null;
            String countryCode = null;
            Long durationMs = null;
            String reason = null;
            JsonObject extra = null;
            int seen = 0;
            boolean reading = true;
            while (reading) {
                // Elements may appear in any order; -1 ends the loop, and each case records its
                // bit for the constructor.
                int index = structureDecoder.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        role = structureDecoder.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        event = structureDecoder.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        occurredAt = structureDecoder.decodeStringElement(descriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        // The value read so far is passed in as the old value, so a repeated key
                        // hands the decoder what was read before; the same applies to the cases
                        // below.
                        sessionRef = (String) structureDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, sessionRef);
                        seen |= 8;
                        break;
                    case 4:
                        nodeShortId = (String) structureDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, nodeShortId);
                        seen |= 16;
                        break;
                    case 5:
                        countryCode = (String) structureDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, countryCode);
                        seen |= 32;
                        break;
                    case 6:
                        durationMs = (Long) structureDecoder.decodeNullableSerializableElement(descriptor, 6, LongSerializer.INSTANCE, durationMs);
                        seen |= 64;
                        break;
                    case 7:
                        reason = (String) structureDecoder.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, reason);
                        seen |= 128;
                        break;
                    case 8:
                        // The decoded element is cast to JsonObject, so an extra that is a JSON
                        // array or primitive throws ClassCastException here.
                        extra = (JsonObject) structureDecoder.decodeNullableSerializableElement(descriptor, 8, JsonElementSerializer.INSTANCE, extra);
                        seen |= 256;
                        break;
                    default:
                        // Any index above 8 is an element that this descriptor does not define.
                        throw new UnknownFieldException(index);
                }
            }
            structureDecoder.endStructure(descriptor);
            // Both the missing-field check and the filling of defaults happen in this constructor
            // call.
            return new ResidentialTelemetryEvent(seen, role, event, occurredAt, sessionRef, nodeShortId, countryCode, durationMs, reason, extra);
        }

        public final void serialize(Encoder encoder, ResidentialTelemetryEvent value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder structureEncoder = encoder.beginStructure(descriptor);
            boolean encodeRoleDefault = structureEncoder.shouldEncodeElementDefault(descriptor, 0);
            String role = value.role;
            // role is omitted when it equals its default "consumer" and defaults are not
            // requested.
            if (encodeRoleDefault || !Intrinsics.areEqual(role, "consumer")) {
                ((CompositeEncoder) structureEncoder).encodeStringElement(descriptor, 0, role);
            }
            CompositeEncoder baseEncoder = (CompositeEncoder) structureEncoder;
            // event has no default, so it is always written.
            baseEncoder.encodeStringElement(descriptor, 1, value.event);
            boolean encodeOccurredAtDefault = structureEncoder.shouldEncodeElementDefault(descriptor, 2);
            String occurredAt = value.occurredAt;
            // occurredAt is compared with a fresh Instant.now() string, so it is omitted only when
            // it matches the current instant exactly at encode time; a timestamp stored earlier is
            // written.
            if (encodeOccurredAtDefault || !Intrinsics.areEqual(occurredAt, Instant.now().toString())) {
                baseEncoder.encodeStringElement(descriptor, 2, occurredAt);
            }
            boolean encodeSessionRefDefault = structureEncoder.shouldEncodeElementDefault(descriptor, 3);
            String sessionRef = value.sessionRef;
            // Each nullable element is skipped when it is null, unless the encoder requests
            // defaults, in which case an explicit null is written.
            if (encodeSessionRefDefault || sessionRef != null) {
                structureEncoder.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, sessionRef);
            }
            boolean encodeNodeShortIdDefault = structureEncoder.shouldEncodeElementDefault(descriptor, 4);
            String nodeShortId = value.nodeShortId;
            if (encodeNodeShortIdDefault || nodeShortId != null) {
                structureEncoder.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, nodeShortId);
            }
            boolean encodeCountryCodeDefault = structureEncoder.shouldEncodeElementDefault(descriptor, 5);
            String countryCode = value.countryCode;
            if (encodeCountryCodeDefault || countryCode != null) {
                structureEncoder.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, countryCode);
            }
            boolean encodeDurationMsDefault = structureEncoder.shouldEncodeElementDefault(descriptor, 6);
            Long durationMs = value.durationMs;
            if (encodeDurationMsDefault || durationMs != null) {
                structureEncoder.encodeNullableSerializableElement(descriptor, 6, LongSerializer.INSTANCE, durationMs);
            }
            boolean encodeReasonDefault = structureEncoder.shouldEncodeElementDefault(descriptor, 7);
            String reason = value.reason;
            if (encodeReasonDefault || reason != null) {
                structureEncoder.encodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, reason);
            }
            boolean encodeExtraDefault = structureEncoder.shouldEncodeElementDefault(descriptor, 8);
            JsonObject extra = value.extra;
            if (encodeExtraDefault || extra != null) {
                // extra goes through JsonElementSerializer, so the encoder it is given has to be a
                // JSON encoder.
                structureEncoder.encodeNullableSerializableElement(descriptor, 8, JsonElementSerializer.INSTANCE, extra);
            }
            structureEncoder.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // This is the entry point reached through the KSerializer interface; it casts the
            // value and delegates, so a value of another type fails the cast.
            serialize(encoder, (ResidentialTelemetryEvent) value);
        }
    }
}
