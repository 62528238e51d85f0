/*
 * Carries a routing intent as three strings: requiredCapability and fixedRegion may be null,
 * rankingPolicy may not. It serializes them through the nested $serializer under snake_case names.
 * Decoding sets one seen-bit per element, and the mask constructor requires all three elements to
 * be present, even the nullable ones. Encoding writes all three in index order. The plain
 * constructor null-checks only rankingPolicy.
 */
package com.jalsavik.aegissole.core.shared;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Routing intent: an optional required capability, a ranking policy and an optional fixed region.
 */
@Serializable
public final class NativeIntent {
    public static final Companion Companion = new Companion();
    public final String requiredCapability;
    public final String rankingPolicy;
    public final String fixedRegion;

    /** Deserialization constructor; {@code seenMask} flags which elements were present. */
    public NativeIntent(int seenMask, String requiredCapability, String rankingPolicy, String fixedRegion) {
        // All three elements are required even though two are nullable. A payload without
        // fixed_region gives a mask of 3; since 7 != 3, a missing-field exception is raised. An
        // explicit null for fixed_region sets bit 4 and passes.
        if (7 != (seenMask & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.requiredCapability = requiredCapability;
        this.rankingPolicy = rankingPolicy;
        this.fixedRegion = fixedRegion;
    }

    /**
     * Only rankingPolicy is checked, matching the one non-nullable element in the descriptor; the
     * other two may be null.
     */
    public NativeIntent(String requiredCapability, String rankingPolicy, String fixedRegion) {
        Intrinsics.checkNotNullParameter(rankingPolicy, "rankingPolicy");
        this.requiredCapability = requiredCapability;
        this.rankingPolicy = rankingPolicy;
        this.fixedRegion = fixedRegion;
    }

    /**
     * Compares the three fields in declaration order with null-aware equality and returns false at
     * the first mismatch.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NativeIntent)) {
            return false;
        }
        NativeIntent intent = (NativeIntent) o;
        String otherCapability = intent.requiredCapability;
        if (!Intrinsics.areEqual(this.requiredCapability, otherCapability)) {
            return false;
        }
        if (!Intrinsics.areEqual(rankingPolicy, intent.rankingPolicy)) {
            return false;
        }
        if (!Intrinsics.areEqual(fixedRegion, intent.fixedRegion)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String requiredCapability = this.requiredCapability;
        // Starts from requiredCapability's hash (0 for null) times 31 and lets
        // HashUtils.mixStringHash fold in rankingPolicy with multiplier 31. It then adds
        // fixedRegion's hash, or 0 when null, so it covers the same three fields that equals
        // compares.
        int partial = HashUtils.mixStringHash(
                (requiredCapability == null ? 0 : requiredCapability.hashCode()) * 31, 31, rankingPolicy);
        String fixedRegion = this.fixedRegion;
        return partial + (fixedRegion != null ? fixedRegion.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The builder holds the text up to "fixedRegion="; MiscUtils.appendTwoStrings receives it
        // together with fixedRegion and the closing ")".
        return MiscUtils.appendTwoStrings(new StringBuilder("NativeIntent(requiredCapability=")
                .append(requiredCapability).append(", rankingPolicy=").append(rankingPolicy)
                .append(", fixedRegion="), fixedRegion, ")");
    }

    /**
     * Singleton serializer that maps NativeIntent to and from an encoder or decoder using the
     * descriptor built below.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Element names are snake_case, so the wire keys differ from the field names. All
            // three elements are marked non-optional.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor(
                    "com.jalsavik.aegissole.core.shared.NativeIntent", INSTANCE, 3);
            generated.addElement("required_capability", false);
            generated.addElement("ranking_policy", false);
            generated.addElement("fixed_region", false);
            descriptor = generated;
        }

        /**
         * Reads elements in any order and ORs in bit 1 << index for each one. Index 1 uses
         * decodeStringElement, so rankingPolicy is read as a non-null string, while indices 0 and
         * 2 accept null. Index -1 ends the loop, and any other index throws UnknownFieldException.
         */
        @Override
        public final NativeIntent deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String requiredCapability = null;
            int reading = 1;
            int seen = 0;
            String rankingPolicy = null;
            String fixedRegion = null;
            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                throw new UnknownFieldException(index);
                            }
                            fixedRegion = (String) input.decodeNullableSerializableElement(descriptor, 2,
                                    StringSerializer.INSTANCE, fixedRegion);
                            seen |= 4;
                            continue;
                        }
                        rankingPolicy = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        continue;
                    }
                    requiredCapability = (String) input.decodeNullableSerializableElement(descriptor, 0,
                            StringSerializer.INSTANCE, requiredCapability);
                    seen |= 1;
                    continue;
                }
                reading = 0;
            }
            input.endStructure(descriptor);
            // Worked example: all three elements present gives seen = 1|2|4 = 7, which passes the
            // constructor's check.
            return new NativeIntent(seen, requiredCapability, rankingPolicy, fixedRegion);
        }

        /**
         * Writes the three elements in index order. The nullable ones go through
         * encodeNullableSerializableElement and rankingPolicy through encodeStringElement, with no
         * default-skipping.
         */
        public final void serialize(Encoder encoder, NativeIntent value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 0, stringSerializer, value.requiredCapability);
            output.encodeStringElement(descriptor, 1, value.rankingPolicy);
            output.encodeNullableSerializableElement(descriptor, 2, stringSerializer, value.fixedRegion);
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (NativeIntent) o);
        }

        private $serializer() {}

        /**
         * Returns serializers in descriptor order: nullable string, plain string, nullable string.
         */
        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer,
                    BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    /**
     * Gives callers the NativeIntent serializer as a KSerializer without naming $serializer.
     */
    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
