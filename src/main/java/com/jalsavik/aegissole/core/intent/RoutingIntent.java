/*
 * Describes one routing intent (its key, display key, optional capability, ranking policy,
 * optional fixed region, two domain lists and a sort order) and how kotlinx.serialization reads
 * and writes it. Decoding goes through the nested $serializer, which records in a bitmask each
 * element it saw and hands that mask to the first constructor; key and displayKey are required and
 * every other field falls back to a default. The second constructor builds the built-in defaults
 * list from a short argument list plus a mask choosing which fields take their default. Encoding
 * omits fields that hold their default unless the format asks for defaults.
 */
package com.jalsavik.aegissole.core.intent;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlin.collections.ArraysKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * A routing intent: its key, display string key, ranking settings and domain lists.
 */
@Serializable
public final class RoutingIntent {
    /**
     * sortOrder defaults to 0; the fields below mirror the serial elements, and requiredCapability
     * and fixedRegion are the only nullable ones.
     */
    public final int sortOrder;
    public final String key;
    public final String displayKey;
    public final String requiredCapability;
    public final String rankingPolicy;
    public final String fixedRegion;
    public final List matchDomains;
    public final List webDirectDomains;

    /**
     * Each bit of seen matches one serial element in descriptor order, from key as 1 up to
     * sortOrder as 128; a clear bit means the element was absent, and the field takes its default
     * whatever argument was passed.
     */
    public RoutingIntent(int seen, String key, String displayKey, String requiredCapability, String rankingPolicy, String fixedRegion, List matchDomains, List webDirectDomains, int sortOrder) {
        // Bits 1 and 2 are key and displayKey; for example seen = 5 has key but not displayKey, so
        // 3 & 5 = 1 and decoding fails with a missing-field exception naming this descriptor.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.key = key;
        this.displayKey = displayKey;
        if ((seen & 4) == 0) {
            this.requiredCapability = null;
        } else {
            this.requiredCapability = requiredCapability;
        }
        if ((seen & 8) == 0) {
            // An intent decoded without rankingPolicy ranks by "latency", the same default the
            // serializer checks before omitting the field.
            this.rankingPolicy = "latency";
        } else {
            this.rankingPolicy = rankingPolicy;
        }
        if ((seen & 16) == 0) {
            this.fixedRegion = null;
        } else {
            this.fixedRegion = fixedRegion;
        }
        // Absent domain lists become the shared empty list, which is also the value serialize
        // compares against to skip writing them.
        this.matchDomains = (seen & 32) == 0 ? EmptyList.INSTANCE : matchDomains;
        this.webDirectDomains = (seen & 64) == 0 ? EmptyList.INSTANCE : webDirectDomains;
        if ((seen & 128) == 0) {
            this.sortOrder = 0;
        } else {
            this.sortOrder = sortOrder;
        }
    }

    // Built-in intents, used as the last fallback when no matching intent is available.
    public static final List defaults = ArraysKt.asList(new RoutingIntent[]{
            new RoutingIntent(
            "ai", "intent_ai", (List) ArraysKt.asList(new String[]{"chatgpt.com", "claude.ai"}), 10, 56),
            new RoutingIntent("video", "intent_video", (List) null, 20, 124),
            new RoutingIntent("general", "intent_general", (List) null, 30, 124)
    });

    /**
     * Element serializers indexed like the descriptor; only indexes 5 and 6, the two string lists,
     * are filled, since the other elements are written with primitive or nullable-string calls.
     */
    public static final KSerializer[] serializers;

    public static final Companion Companion = new Companion();

    static {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers = new KSerializer[]{null, null, null, null, null, new ArrayListSerializer(stringSerializer), new ArrayListSerializer(stringSerializer), null};
    }

    // Bits in defaultMask pick the default value of the matching field
    public RoutingIntent(String key, String displayKey, List webDirectDomains, int sortOrder, int defaultMask) {
        // The "ai" default passes 56, which leaves bits 4, 64 and 128 clear, so it gets capability
        // "ai-clean", its two domains and sortOrder 10; the other two pass 124, which sets 4 and
        // 64, so they get no capability and an empty list in place of their null argument, but
        // keep sortOrder 20 and 30.
        EmptyList empty = EmptyList.INSTANCE;
        // The only non-default capability this constructor can produce is "ai-clean".
        String capability = (defaultMask & 4) != 0 ? null : "ai-clean";
        List directDomains = (defaultMask & 64) != 0 ? empty : webDirectDomains;
        int order = (defaultMask & 128) != 0 ? 0 : sortOrder;
        this.key = key;
        this.displayKey = displayKey;
        this.requiredCapability = capability;
        // Ranking policy, fixed region and match domains always get their defaults here, whatever
        // the mask says.
        this.rankingPolicy = "latency";
        this.fixedRegion = null;
        this.matchDomains = empty;
        this.webDirectDomains = directDomains;
        this.sortOrder = order;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RoutingIntent)) return false;
        RoutingIntent that = (RoutingIntent) other;
        // Compares all eight fields, the nullable ones through a null-tolerant check, so two
        // intents are equal only when every value matches.
        return Intrinsics.areEqual(this.key, that.key)
                && Intrinsics.areEqual(this.displayKey, that.displayKey)
                && Intrinsics.areEqual(this.requiredCapability, that.requiredCapability)
                && Intrinsics.areEqual(this.rankingPolicy, that.rankingPolicy)
                && Intrinsics.areEqual(this.fixedRegion, that.fixedRegion)
                && Intrinsics.areEqual(this.matchDomains, that.matchDomains)
                && Intrinsics.areEqual(this.webDirectDomains, that.webDirectDomains)
                && this.sortOrder == that.sortOrder;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals compares them, starting from key times 31; a null
        // requiredCapability or fixedRegion adds 0, and sortOrder is added last without a further
        // multiply.
        int hash = HashUtils.hashWithString(this.key.hashCode() * 31, 31, this.displayKey);
        String requiredCapability = this.requiredCapability;
        int hash1 = HashUtils.hashWithString((hash + (requiredCapability == null ? 0 : requiredCapability.hashCode())) * 31, 31, this.rankingPolicy);
        String fixedRegion = this.fixedRegion;
        int hash2 = (hash1 + (fixedRegion != null ? fixedRegion.hashCode() : 0)) * 31;
        int hash3 = HashUtils.hashWithList(this.matchDomains, hash2, 31);
        int hash4 = HashUtils.hashWithList(this.webDirectDomains, hash3, 31);
        return Integer.hashCode(this.sortOrder) + hash4;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RoutingIntent(key=");
        sb.append(this.key).append(", displayKey=").append(this.displayKey);
        sb.append(", requiredCapability=").append(this.requiredCapability).append(", rankingPolicy=").append(this.rankingPolicy).append(", fixedRegion=").append(this.fixedRegion).append(", matchDomains=").append(this.matchDomains).append(", webDirectDomains=").append(this.webDirectDomains);
        sb.append(", sortOrder=").append(this.sortOrder).append(")");
        return sb.toString();
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] elementSerializers = RoutingIntent.serializers;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), elementSerializers[5], elementSerializers[6], IntSerializer.INSTANCE};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // key and displayKey are marked non-optional and the other six optional; the
            // constructor's mask check is what rejects input lacking the first two.
            PluginGeneratedSerialDescriptor descriptor2 = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.intent.RoutingIntent", INSTANCE, 8);
            descriptor2.addElement("key", false);
            descriptor2.addElement("displayKey", false);
            descriptor2.addElement("requiredCapability", true);
            descriptor2.addElement("rankingPolicy", true);
            descriptor2.addElement("fixedRegion", true);
            descriptor2.addElement("matchDomains", true);
            descriptor2.addElement("webDirectDomains", true);
            descriptor2.addElement("sortOrder", true);
            descriptor = descriptor2;
        }

        @Override
        public final RoutingIntent deserialize(Decoder decoder) {
            SerialDescriptor descriptor2 = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor2);
            KSerializer[] elementSerializers = RoutingIntent.serializers;
            String key = null;
            String displayKey = null;
            String requiredCapability = null;
            String rankingPolicy = null;
            String fixedRegion = null;
            List matchDomains = null;
            List webDirectDomains = null;
            boolean reading = true;
            int sortOrder = 0;
            int seen = 0;
            // Reads elements in whatever order the input provides until -1 ends the object,
            // setting the matching bit in seen for each one found.
            while (reading) {
                int index = input.decodeElementIndex(descriptor2);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        key = input.decodeStringElement(descriptor2, 0);
                        seen |= 1;
                        break;
                    case 1:
                        displayKey = input.decodeStringElement(descriptor2, 1);
                        seen |= 2;
                        break;
                    case 2:
                        // Nullable decoding accepts an explicit null; bit 4 is set either way, and
                        // the constructor stores null in both cases.
                        requiredCapability = (String) input.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, requiredCapability);
                        seen |= 4;
                        break;
                    case 3:
                        rankingPolicy = input.decodeStringElement(descriptor2, 3);
                        seen |= 8;
                        break;
                    case 4:
                        fixedRegion = (String) input.decodeNullableSerializableElement(descriptor2, 4, StringSerializer.INSTANCE, fixedRegion);
                        seen |= 16;
                        break;
                    case 5:
                        matchDomains = (List) input.decodeSerializableElement(descriptor2, 5, elementSerializers[5], matchDomains);
                        seen |= 32;
                        break;
                    case 6:
                        webDirectDomains = (List) input.decodeSerializableElement(descriptor2, 6, elementSerializers[6], webDirectDomains);
                        seen |= 64;
                        break;
                    case 7:
                        sortOrder = input.decodeIntElement(descriptor2, 7);
                        seen |= 128;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor2);
            // seen carries which of the eight elements appeared; fields still null or 0 here are
            // replaced by their defaults in the constructor.
            return new RoutingIntent(seen, key, displayKey, requiredCapability, rankingPolicy, fixedRegion, matchDomains, webDirectDomains, sortOrder);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (RoutingIntent) value);
        }

        public final void serialize(Encoder encoder, RoutingIntent value) {
            SerialDescriptor descriptor2 = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            RoutingIntent routingIntent = value;
            CompositeEncoder wl = output;
            // key and displayKey are written unconditionally because the descriptor gives them no
            // default.
            wl.encodeStringElement(descriptor2, 0, routingIntent.key);
            wl.encodeStringElement(descriptor2, 1, routingIntent.displayKey);
            // Each optional element is written only when the format asks for defaults or the value
            // differs from the constructor default: null, "latency", null, the empty list, the
            // empty list and 0 in turn.
            if (wl.shouldEncodeElementDefault(descriptor2, 2) || routingIntent.requiredCapability != null) {
                wl.encodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, routingIntent.requiredCapability);
            }
            if (wl.shouldEncodeElementDefault(descriptor2, 3) || !Intrinsics.areEqual(routingIntent.rankingPolicy, "latency")) {
                wl.encodeStringElement(descriptor2, 3, routingIntent.rankingPolicy);
            }
            if (wl.shouldEncodeElementDefault(descriptor2, 4) || routingIntent.fixedRegion != null) {
                wl.encodeNullableSerializableElement(descriptor2, 4, StringSerializer.INSTANCE, routingIntent.fixedRegion);
            }
            // The check is list equality, so any empty list, not only the shared instance, counts
            // as the default and is skipped.
            if (wl.shouldEncodeElementDefault(descriptor2, 5) || !Intrinsics.areEqual(routingIntent.matchDomains, EmptyList.INSTANCE)) {
                wl.encodeSerializableElement(descriptor2, 5, RoutingIntent.serializers[5], routingIntent.matchDomains);
            }
            if (wl.shouldEncodeElementDefault(descriptor2, 6) || !Intrinsics.areEqual(routingIntent.webDirectDomains, EmptyList.INSTANCE)) {
                wl.encodeSerializableElement(descriptor2, 6, RoutingIntent.serializers[6], routingIntent.webDirectDomains);
            }
            // For example an intent with sortOrder 0 produces no sortOrder key unless defaults are
            // requested, and decodes back to 0.
            if (wl.shouldEncodeElementDefault(descriptor2, 7) || routingIntent.sortOrder != 0) {
                wl.encodeIntElement(descriptor2, 7, routingIntent.sortOrder);
            }
            output.endStructure(descriptor2);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
