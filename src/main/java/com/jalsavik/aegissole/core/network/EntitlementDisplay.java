/*
 * Holds an entitlement's display keys (tier, status and call-to-action keys), a TimeRemaining
 * value and a list of warning strings, and converts them to and from kotlinx.serialization
 * formats. The no-argument constructor and the mask constructor use the same defaults.
 * $serializer.serialize leaves a field out when it equals that default, unless the encoder asks
 * for defaults, so an omitted field decodes back to the value it had. deserialize collects the
 * fields present, records each in a bit mask and passes both to the mask constructor, which fills
 * the gaps. Companion.serializer exposes the single $serializer instance.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Display part of an entitlement; every user-facing string is given as a key.
 * All fields are optional and fall back to their defaults when absent.
 */
@Serializable
public final class EntitlementDisplay {

    public final String tierKey;

    public final String statusKey;

    public final TimeRemaining timeRemaining;

    public final String primaryCtaKey;

    public final List warnings;
    /**
     * Per-element serializers indexed like the descriptor. Only slot 4, a list-of-strings
     * serializer for warnings, holds an instance, and both childSerializers and deserialize read
     * it from here so they use the same one.
     */
    public static final KSerializer[] serializers = {null, null, null, null, new ArrayListSerializer(StringSerializer.INSTANCE)};
    public static final Companion Companion = new Companion();

    /**
     * Builds the all-default display with a fresh TimeRemaining and an empty warnings list. These
     * values must stay identical to the mask constructor's defaults and to the comparisons in
     * serialize, or fields omitted on encoding would come back changed.
     */
    public EntitlementDisplay() {
        TimeRemaining timeRemaining = new TimeRemaining();
        EmptyList warnings = EmptyList.INSTANCE;
        this.tierKey = "sub.tier.no_plan";
        this.statusKey = "sub.status.none";
        this.timeRemaining = timeRemaining;
        this.primaryCtaKey = "sub.cta.subscribe";
        this.warnings = warnings;
    }

    // Used by the serializer: each bit of mask tells whether the matching field was present.
    public EntitlementDisplay(int mask, String tierKey, String statusKey, TimeRemaining timeRemaining, String primaryCtaKey, List warnings) {
        // Bit 1 is tierKey, 2 statusKey, 4 timeRemaining, 8 primaryCtaKey and 16 warnings,
        // matching descriptor indexes 0 to 4. For example, input holding only status_key and
        // warnings gives mask 2 | 16 = 18. statusKey and warnings take the decoded values, and the
        // other three fields take their defaults whatever their arguments hold.
        this.tierKey = (mask & 1) == 0 ? "sub.tier.no_plan" : tierKey;
        if ((mask & 2) == 0) {
            this.statusKey = "sub.status.none";
        } else {
            this.statusKey = statusKey;
        }
        if ((mask & 4) == 0) {
            this.timeRemaining = new TimeRemaining();
        } else {
            this.timeRemaining = timeRemaining;
        }
        if ((mask & 8) == 0) {
            this.primaryCtaKey = "sub.cta.subscribe";
        } else {
            this.primaryCtaKey = primaryCtaKey;
        }
        if ((mask & 16) == 0) {
            this.warnings = EmptyList.INSTANCE;
        } else {
            this.warnings = warnings;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EntitlementDisplay)) {
            return false;
        }
        EntitlementDisplay entitlementDisplay = (EntitlementDisplay) other;
        // Compares field by field and stops at the first difference. Intrinsics.areEqual is
        // null-safe, so two null values count as equal.
        if (!Intrinsics.areEqual(this.tierKey, entitlementDisplay.tierKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.statusKey, entitlementDisplay.statusKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeRemaining, entitlementDisplay.timeRemaining)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.primaryCtaKey, entitlementDisplay.primaryCtaKey)) {
            return false;
        }
        return Intrinsics.areEqual(this.warnings, entitlementDisplay.warnings);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, through HashUtils.mixString or
        // multiplication by 31, so equal objects get equal hashes. hashCode is called directly on
        // tierKey, timeRemaining and warnings, so those must be non-null, as the constructors give
        // when their inputs are non-null.
        int result = HashUtils.mixString(this.tierKey.hashCode() * 31, 31, this.statusKey);
        result = HashUtils.mixString((this.timeRemaining.hashCode() + result) * 31, 31, this.primaryCtaKey);
        return this.warnings.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "EntitlementDisplay(tierKey=" + this.tierKey + ", statusKey=" + this.statusKey + ", timeRemaining=" + this.timeRemaining + ", primaryCtaKey=" + this.primaryCtaKey + ", warnings=" + this.warnings + ')';
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            $stable = 8;
            // Five elements, all optional, so a format may leave any out. The order of these calls
            // fixes element indexes 0 to 4, which deserialize switches on and which map to mask
            // bits 1 through 16.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.EntitlementDisplay", INSTANCE, 5);
            generatedSerialDescriptor.addElement("tier_key", true);
            generatedSerialDescriptor.addElement("status_key", true);
            generatedSerialDescriptor.addElement("time_remaining", true);
            generatedSerialDescriptor.addElement("primary_cta_key", true);
            generatedSerialDescriptor.addElement("warnings", true);
            descriptor = generatedSerialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // One serializer per element in descriptor order: slots 0, 1 and 3 share the string
            // serializer, slot 2 uses TimeRemaining's, and slot 4 uses the stored list serializer.
            KSerializer warningsSerializer = EntitlementDisplay.serializers[4];
            KSerializer[] result = new KSerializer[5];
            KSerializer stringSerializer = StringSerializer.INSTANCE;
            result[0] = stringSerializer;
            result[1] = stringSerializer;
            result[2] = TimeRemaining.$serializer.INSTANCE;
            result[3] = stringSerializer;
            result[4] = warningsSerializer;
            return result;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final EntitlementDisplay deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            KSerializer[] serializers = EntitlementDisplay.serializers;
            int mask = 0;
            String tierKey = null;
            String statusKey = null;
            TimeRemaining timeRemaining = null;
            String primaryCtaKey = null;
            List warnings = null;
            boolean reading = true;
            while (reading) {
                // Reads indexes until the decoder returns -1. Each known index decodes its value
                // and sets its mask bit, while an index outside 0 to 4 stops decoding with
                // UnknownFieldException.
                int index = compositeDecoder.decodeElementIndex(descriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    tierKey = compositeDecoder.decodeStringElement(descriptor, 0);
                    mask |= 1;
                } else if (index == 1) {
                    statusKey = compositeDecoder.decodeStringElement(descriptor, 1);
                    mask |= 2;
                } else if (index == 2) {
                    // The earlier timeRemaining is passed in, so a repeated element lets the
                    // format merge into or replace it. Repeated string elements simply overwrite.
                    timeRemaining = (TimeRemaining) compositeDecoder.decodeSerializableElement(descriptor, 2, TimeRemaining.$serializer.INSTANCE, timeRemaining);
                    mask |= 4;
                } else if (index == 3) {
                    primaryCtaKey = compositeDecoder.decodeStringElement(descriptor, 3);
                    mask |= 8;
                } else {
                    if (index != 4) {
                        throw new UnknownFieldException(index);
                    }
                    warnings = (List) compositeDecoder.decodeSerializableElement(descriptor, 4, serializers[4], warnings);
                    mask |= 16;
                }
            }
            compositeDecoder.endStructure(descriptor);
            return new EntitlementDisplay(mask, tierKey, statusKey, timeRemaining, primaryCtaKey, warnings);
        }

        public final void serialize(Encoder encoder, EntitlementDisplay value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
            Companion companion = EntitlementDisplay.Companion;
            // Each field is written when the encoder wants defaults or the value differs from its
            // default. For example, with defaults off, a display changed only in tierKey writes
            // just tier_key.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(value.tierKey, "sub.tier.no_plan")) {
                compositeEncoder.encodeStringElement(descriptor, 0, value.tierKey);
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(value.statusKey, "sub.status.none")) {
                compositeEncoder.encodeStringElement(descriptor, 1, value.statusKey);
            }
            // Skipping depends on TimeRemaining.equals matching a freshly built default.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || !Intrinsics.areEqual(value.timeRemaining, new TimeRemaining())) {
                compositeEncoder.encodeSerializableElement(descriptor, 2, TimeRemaining.$serializer.INSTANCE, value.timeRemaining);
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || !Intrinsics.areEqual(value.primaryCtaKey, "sub.cta.subscribe")) {
                compositeEncoder.encodeStringElement(descriptor, 3, value.primaryCtaKey);
            }
            // Under the List contract, any empty list equals EmptyList, so an empty warnings list
            // of any implementation is omitted.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || !Intrinsics.areEqual(value.warnings, EmptyList.INSTANCE)) {
                compositeEncoder.encodeSerializableElement(descriptor, 4, EntitlementDisplay.serializers[4], value.warnings);
            }
            compositeEncoder.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method. A value of another type fails the cast with
            // ClassCastException.
            serialize(encoder, (EntitlementDisplay) value);
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
