/*
 * Carries a telemetry consent setting, made of an enabled flag and a long generation; both are
 * optional on the wire, with defaults true and 0. The nested $serializer decodes elements into a
 * bit mask, and the mask-taking constructor uses that mask to fill in defaults for any element
 * that was absent. Encoding leaves out any element still at its default unless the encoder asks
 * for defaults. Because omission and defaulting use the same values, an encoded consent decodes
 * back to an equal object.
 */
package com.jalsavik.aegissole.core.residential;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class ResidentialTelemetryConsent {
    public static final Companion Companion = new Companion();
    public final boolean enabled;
    public final long generation;

    // Elements missing from the input (bit clear in seen1) take their defaults
    public ResidentialTelemetryConsent(int seen1, long generation, boolean enabled) {
        // Bit 0 is enabled and bit 1 is generation, and a clear bit selects the default. Example:
        // the input {"generation":5} gives seen1 = 2, so enabled becomes true and generation
        // becomes 5.
        this.enabled = (seen1 & 1) == 0 ? true : enabled;
        this.generation = (seen1 & 2) == 0 ? 0L : generation;
    }

    public ResidentialTelemetryConsent(int defaultsMask) {
        // Only bit 0 of defaultsMask is read, and it becomes enabled directly; generation is
        // always 0. Example: defaultsMask 1 gives enabled=true with generation 0, and defaultsMask
        // 0 gives enabled=false.
        this(0L, (defaultsMask & 1) != 0);
    }

    /**
     * The arguments come generation first, then enabled, the reverse of the field order; both are
     * stored as given.
     */
    public ResidentialTelemetryConsent(long generation, boolean enabled) {
        this.enabled = enabled;
        this.generation = generation;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResidentialTelemetryConsent)) {
            return false;
        }
        ResidentialTelemetryConsent residentialTelemetryConsent = (ResidentialTelemetryConsent) other;
        return this.enabled == residentialTelemetryConsent.enabled && this.generation == residentialTelemetryConsent.generation;
    }

    @Override
    public final int hashCode() {
        // Uses both fields that equals compares. Boolean.hashCode is 1231 for true and 1237 for
        // false, so enabled=true with generation 0 hashes to 1231*31 + 0 = 38161.
        return (Boolean.hashCode(this.enabled) * 31) + Long.hashCode(this.generation);
    }

    @Override
    public final String toString() {
        return "ResidentialTelemetryConsent(enabled=" + this.enabled + ", generation=" + this.generation + ")";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return ResidentialTelemetryConsent.$serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.residential.ResidentialTelemetryConsent", INSTANCE, 2);
            // true marks both elements as optional, so decoding succeeds when either or both are
            // absent.
            generatedDescriptor.addElement("enabled", true);
            generatedDescriptor.addElement("generation", true);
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
            return new KSerializer[]{BooleanSerializer.INSTANCE, LongSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final ResidentialTelemetryConsent deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder structureDecoder = decoder.beginStructure(descriptor);
            // These starting values are only placeholders: when an element is absent its bit stays
            // clear, and the constructor substitutes the real default, so enabled still ends up
            // true.
            long generation = 0L;
            boolean reading = true;
            int seen = 0;
            boolean enabled = false;
            while (reading) {
                int index = structureDecoder.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index == 0) {
                        enabled = structureDecoder.decodeBooleanElement(descriptor, 0);
                        seen |= 1;
                    } else if (index != 1) {
                        // Any index other than 0 or 1 is an element that this descriptor does not
                        // define.
                        throw new UnknownFieldException(index);
                    } else {
                        generation = structureDecoder.decodeLongElement(descriptor, 1);
                        seen |= 2;
                    }
                } else {
                    reading = false;
                }
            }
            structureDecoder.endStructure(descriptor);
            return new ResidentialTelemetryConsent(seen, generation, enabled);
        }

        public final void serialize(Encoder encoder, ResidentialTelemetryConsent value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder structureEncoder = encoder.beginStructure(descriptor);
            boolean encodeEnabledDefault = structureEncoder.shouldEncodeElementDefault(descriptor, 0);
            boolean enabled = value.enabled;
            // enabled is written only when the encoder requests defaults or the value differs from
            // the default true, so enabled=true is normally omitted.
            if (encodeEnabledDefault || !enabled) {
                ((CompositeEncoder) structureEncoder).encodeBooleanElement(descriptor, 0, enabled);
            }
            boolean encodeGenerationDefault = structureEncoder.shouldEncodeElementDefault(descriptor, 1);
            long generation = value.generation;
            // The same rule applies to generation against its default of 0. Example: enabled=true
            // with generation 0, and defaults not requested, writes an empty structure, which the
            // constructor restores to the same values.
            if (encodeGenerationDefault || generation != 0L) {
                ((CompositeEncoder) structureEncoder).encodeLongElement(descriptor, 1, generation);
            }
            structureEncoder.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // This is the entry point reached through the KSerializer interface; it casts the
            // value and delegates.
            serialize(encoder, (ResidentialTelemetryConsent) value);
        }
    }
}
