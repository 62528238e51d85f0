/*
 * Holds a points-balance snapshot and converts it to and from a kotlinx.serialization structure of
 * nine elements. Decoding walks the element indexes and records which ones arrived in a bitmask.
 * It passes that mask to the mask-taking constructor, which fills each absent element with a
 * default. Encoding writes each element only when it differs from that same default or when the
 * encoder asks for defaults. The static copy method builds a changed instance from an existing
 * one. The element order 0 to 8 ties together the descriptor, the decode switch, the seen bits and
 * fieldSerializers.
 */
package com.jalsavik.aegissole.core.points;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class ClientPoints {
    /**
     * Companion hands out the shared serializer instance through serializer().
     */
    public static final Companion Companion = new Companion();
    /**
     * Indexed by element position, and only history at index 8 needs a list serializer, built from
     * the ledger-entry serializer. The other eight slots stay null and this class does not read
     * them; childSerializers and deserialize both read slot 8 from here.
     */
    public static final KSerializer[] fieldSerializers = {
            null, null, null, null, null, null, null, null,
            new ArrayListSerializer(PointsLedgerEntry.$serializer.INSTANCE)
    };
    public final boolean enabled;
    public final int available;
    public final int pending;
    /**
     * nextExpiry is the only field that may be null; hashCode and serialize test it for null and
     * equals compares it with a null-tolerant check.
     */
    public final PointsExpiry nextExpiry;
    public final PointsMonth month;
    public final PointsRules rules;
    public final boolean canRedeem;
    public final int unseenIncrease;
    public final List history;

    /**
     * Each bit of seen1 says whether the matching element was decoded, with bit value 1 << index,
     * so enabled is 1, available 2 and history 256. A clear bit replaces the argument with the
     * default that serialize treats as omittable, so an element left out on encode comes back
     * equal. Example: seen1 = 66 (2 + 64) keeps available and canRedeem from the arguments and
     * defaults all the others.
     */
    public ClientPoints(int seen1, boolean enabled, int available, int pending, PointsExpiry nextExpiry, PointsMonth month, PointsRules rules, boolean canRedeem, int unseenIncrease, List history) {
        if ((seen1 & 1) == 0) {
            this.enabled = false;
        } else {
            this.enabled = enabled;
        }
        if ((seen1 & 2) == 0) {
            this.available = 0;
        } else {
            this.available = available;
        }
        if ((seen1 & 4) == 0) {
            this.pending = 0;
        } else {
            this.pending = pending;
        }
        if ((seen1 & 8) == 0) {
            this.nextExpiry = null;
        } else {
            this.nextExpiry = nextExpiry;
        }
        if ((seen1 & 16) == 0) {
            // A fresh default instance for each object; serialize compares month against a newly
            // built default in the same way to decide whether to omit it.
            this.month = new PointsMonth();
        } else {

            this.month = month;
        }
        if ((seen1 & 32) == 0) {
            this.rules = new PointsRules();
        } else {

            this.rules = rules;
        }
        if ((seen1 & 64) == 0) {
            this.canRedeem = false;
        } else {
            this.canRedeem = canRedeem;
        }
        if ((seen1 & 128) == 0) {
            this.unseenIncrease = 0;
        } else {
            this.unseenIncrease = unseenIncrease;
        }
        if ((seen1 & 256) == 0) {
            // Absent history becomes the shared empty list, which is also what serialize compares
            // against to omit it.
            this.history = EmptyList.INSTANCE;
        } else {
            this.history = history;
        }
    }

    /**
     * Stores all nine values as given, with no defaults or checks. month, rules and history must
     * be non-null because hashCode calls methods on them directly.
     */
    public ClientPoints(boolean enabled, int available, int pending, PointsExpiry nextExpiry, PointsMonth month, PointsRules rules, boolean canRedeem, int unseenIncrease, List history) {
        this.enabled = enabled;
        this.available = available;
        this.pending = pending;
        this.nextExpiry = nextExpiry;
        this.month = month;
        this.rules = rules;
        this.canRedeem = canRedeem;
        this.unseenIncrease = unseenIncrease;
        this.history = history;
    }

    // Set bits in mask keep the value from points instead of the given one.
    public static ClientPoints copy(ClientPoints points, int newAvailable, boolean newCanRedeem, int mask) {
        // Only available, canRedeem and unseenIncrease can change; the other six fields are always
        // carried over from points. The mask uses the same bit values as the seen mask (2, 64,
        // 128), and any other bits have no effect.
        boolean enabled = points.enabled;
        int available = (mask & 2) != 0 ? points.available : newAvailable;
        int pending = points.pending;
        PointsExpiry nextExpiry = points.nextExpiry;
        PointsMonth month = points.month;
        PointsRules rules = points.rules;
        boolean canRedeem = (mask & 64) != 0 ? points.canRedeem : newCanRedeem;
        // No new value is accepted for unseenIncrease: without bit 128 it is reset to 0. Example:
        // copy(p, 40, true, 128) gives available 40, canRedeem true and p's unseenIncrease, while
        // copy(p, 40, true, 0) gives the same but with unseenIncrease 0.
        int unseenIncrease = (mask & 128) != 0 ? points.unseenIncrease : 0;
        List history = points.history;
        return new ClientPoints(enabled, available, pending, nextExpiry, month, rules, canRedeem, unseenIncrease, history);
    }

    /**
     * Compares fields in declaration order and stops at the first difference. Intrinsics.areEqual
     * compares the object fields with equals and treats two nulls as equal, which covers
     * nextExpiry.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClientPoints)) {
            return false;
        }
        ClientPoints clientPoints = (ClientPoints) other;
        boolean enabled = clientPoints.enabled;
        if (this.enabled != enabled) {
            return false;
        }

        if (available != clientPoints.available) {
            return false;
        }
        if (pending != clientPoints.pending) {
            return false;
        }

        if (!Intrinsics.areEqual(nextExpiry, clientPoints.nextExpiry)) {
            return false;
        }
        if (!Intrinsics.areEqual(month, clientPoints.month)) {
            return false;
        }
        if (!Intrinsics.areEqual(rules, clientPoints.rules)) {
            return false;
        }

        if (canRedeem != clientPoints.canRedeem) {
            return false;
        }
        if (unseenIncrease != clientPoints.unseenIncrease) {
            return false;
        }

        if (!Intrinsics.areEqual(history, clientPoints.history)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, passing each partial result to
        // the HashUtils helpers. A null nextExpiry contributes 0, while month, rules and history
        // are hashed directly. Every field that equals compares is included here.
        int availableHash = HashUtils.combineInt(available, Boolean.hashCode(enabled) * 31, 31);
        int combineInt = (HashUtils.combineInt(pending, availableHash, 31) + (nextExpiry == null ? 0 : nextExpiry.hashCode())) * 31;
        int combineBoolean = HashUtils.combineBoolean((rules.hashCode() + ((month.hashCode() + combineInt) * 31)) * 31, 31, canRedeem);
        return history.hashCode() + HashUtils.combineInt(unseenIncrease, combineBoolean, 31);
    }

    @Override
    public final String toString() {
        // Prints each field under its Java name, not the snake_case wire names.
        return "ClientPoints(enabled=" + enabled + ", available=" + available + ", pending=" + pending + ", nextExpiry=" + nextExpiry + ", month=" + month + ", rules=" + rules + ", canRedeem=" + canRedeem + ", unseenIncrease=" + unseenIncrease + ", history=" + history + ")";
    }

    /**
     * Singleton serializer; the descriptor built in the static block is shared by deserialize and
     * serialize.
     */
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final int $stable = 8;
        public static final $serializer INSTANCE;

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            // Listed in the same order as the descriptor's elements. nextExpiry's serializer is
            // wrapped as nullable so a null value can be encoded and decoded.
            return new KSerializer[]{booleanSerializer, intSerializer, intSerializer, BuiltinSerializersKt.getNullable(PointsExpiry.$serializer.INSTANCE), PointsMonth.$serializer.INSTANCE, PointsRules.$serializer.INSTANCE, booleanSerializer, intSerializer, ClientPoints.fieldSerializers[8]};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final ClientPoints deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            KSerializer[] serializers = ClientPoints.fieldSerializers;
            // These locals start at the same defaults as the constructor, but the constructor
            // ignores a value unless its seen bit is set.
            List history = null;
            PointsExpiry nextExpiry = null;
            PointsMonth month = null;
            PointsRules rules = null;
            boolean decoding = true;
            int seen = 0;
            boolean enabled = false;
            int available = 0;
            int pending = 0;
            boolean canRedeem = false;
            int unseenIncrease = 0;
            // Reads elements in whatever order the decoder yields them until it returns -1, the
            // end marker of CompositeDecoder. Each branch ORs in bit 1 << index, so a repeated key
            // overwrites the earlier value and leaves the mask unchanged.
            while (decoding) {
                int index = beginStructure.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        enabled = beginStructure.decodeBooleanElement(serialDescriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        available = beginStructure.decodeIntElement(serialDescriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        pending = beginStructure.decodeIntElement(serialDescriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        // The value read so far is passed back to the decoder as the previous
                        // value for this element; on the first occurrence it is null.
                        nextExpiry = (PointsExpiry) beginStructure.decodeNullableSerializableElement(serialDescriptor, 3, PointsExpiry.$serializer.INSTANCE, nextExpiry);
                        seen |= 8;
                        break;
                    case 4:
                        month = (PointsMonth) beginStructure.decodeSerializableElement(serialDescriptor, 4, PointsMonth.$serializer.INSTANCE, month);
                        seen |= 16;
                        break;
                    case 5:
                        rules = (PointsRules) beginStructure.decodeSerializableElement(serialDescriptor, 5, PointsRules.$serializer.INSTANCE, rules);
                        seen |= 32;
                        break;
                    case 6:
                        canRedeem = beginStructure.decodeBooleanElement(serialDescriptor, 6);
                        seen |= 64;
                        break;
                    case 7:
                        unseenIncrease = beginStructure.decodeIntElement(serialDescriptor, 7);
                        seen |= 128;
                        break;
                    case 8:
                        history = (List) beginStructure.decodeSerializableElement(serialDescriptor, 8, serializers[8], history);
                        seen |= 256;
                        break;
                    // An index outside 0 to 8 aborts decoding with UnknownFieldException.
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // endStructure runs before the result is built so the decoder can finish reading the
            // structure.
            beginStructure.endStructure(serialDescriptor);
            // Example: input with only "available": 5 and "can_redeem": true ends with seen 66,
            // giving available 5, canRedeem true and defaults elsewhere.
            return new ClientPoints(seen, enabled, available, pending, nextExpiry, month, rules, canRedeem, unseenIncrease, history);
        }

        /**
         * Each element is skipped when it equals its default and shouldEncodeElementDefault is
         * false. An all-default object can therefore encode to an empty structure and still decode
         * back equal.
         */
        public final void serialize(Encoder encoder, ClientPoints clientPoints) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            Companion companion = ClientPoints.Companion;
            boolean shouldEncodeElementDefault = beginStructure.shouldEncodeElementDefault(serialDescriptor, 0);
            boolean enabled = clientPoints.enabled;
            if (shouldEncodeElementDefault || enabled) {
                beginStructure.encodeBooleanElement(serialDescriptor, 0, enabled);
            }
            boolean shouldEncodeElementDefault2 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 1);
            int available = clientPoints.available;
            if (shouldEncodeElementDefault2 || available != 0) {
                beginStructure.encodeIntElement(serialDescriptor, 1, available);
            }
            boolean shouldEncodeElementDefault3 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 2);
            int pending = clientPoints.pending;
            if (shouldEncodeElementDefault3 || pending != 0) {
                beginStructure.encodeIntElement(serialDescriptor, 2, pending);
            }
            boolean shouldEncodeElementDefault4 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 3);
            PointsExpiry nextExpiry = clientPoints.nextExpiry;
            if (shouldEncodeElementDefault4 || nextExpiry != null) {
                beginStructure.encodeNullableSerializableElement(serialDescriptor, 3, PointsExpiry.$serializer.INSTANCE, nextExpiry);
            }
            boolean shouldEncodeElementDefault5 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 4);
            PointsMonth month = clientPoints.month;
            // month and rules are compared by equals against a newly built default instance.
            if (shouldEncodeElementDefault5 || !Intrinsics.areEqual(month, new PointsMonth())) {
                beginStructure.encodeSerializableElement(serialDescriptor, 4, PointsMonth.$serializer.INSTANCE, month);
            }
            boolean shouldEncodeElementDefault6 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 5);
            PointsRules rules = clientPoints.rules;
            if (shouldEncodeElementDefault6 || !Intrinsics.areEqual(rules, new PointsRules())) {
                beginStructure.encodeSerializableElement(serialDescriptor, 5, PointsRules.$serializer.INSTANCE, rules);
            }
            boolean shouldEncodeElementDefault7 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 6);
            boolean canRedeem = clientPoints.canRedeem;
            if (shouldEncodeElementDefault7 || canRedeem) {
                beginStructure.encodeBooleanElement(serialDescriptor, 6, canRedeem);
            }
            boolean shouldEncodeElementDefault8 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 7);
            int unseenIncrease = clientPoints.unseenIncrease;
            if (shouldEncodeElementDefault8 || unseenIncrease != 0) {
                beginStructure.encodeIntElement(serialDescriptor, 7, unseenIncrease);
            }
            boolean shouldEncodeElementDefault9 = beginStructure.shouldEncodeElementDefault(serialDescriptor, 8);
            List history = clientPoints.history;
            // history is omitted when it equals the shared empty list.
            if (shouldEncodeElementDefault9 || !Intrinsics.areEqual(history, EmptyList.INSTANCE)) {
                beginStructure.encodeSerializableElement(serialDescriptor, 8, ClientPoints.fieldSerializers[8], history);
            }
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ClientPoints) value);
        }

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // Nine elements are added in index order, and each name is the wire key, so
            // next_expiry, can_redeem and unseen_increase differ from the Java field names. The
            // true flag marks each element optional, which is why decoding accepts a missing key
            // and falls back to defaults.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.points.ClientPoints", instance, 9);
            serialDescriptor.addElement("enabled", true);
            serialDescriptor.addElement("available", true);
            serialDescriptor.addElement("pending", true);
            serialDescriptor.addElement("next_expiry", true);
            serialDescriptor.addElement("month", true);
            serialDescriptor.addElement("rules", true);
            serialDescriptor.addElement("can_redeem", true);
            serialDescriptor.addElement("unseen_increase", true);
            serialDescriptor.addElement("history", true);
            descriptor = serialDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return ClientPoints.$serializer.INSTANCE;
        }
    }
}
