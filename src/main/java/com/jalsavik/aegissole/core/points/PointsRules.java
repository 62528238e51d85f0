/*
 * Holds eight integer settings, hostingPointsPerGb through expiryMonths, and maps them to and from
 * snake_case keys with kotlinx.serialization. Every key is optional. The serializer leaves out a
 * field equal to its default unless the format asks for defaults. On reading, a bitmask of the
 * keys met lets the masked constructor fill in the rest with those same defaults. The defaults
 * therefore sit in three places (the no-argument constructor, the write checks and the masked
 * constructor), and they must agree for a round trip to return an equal object.
 */
package com.jalsavik.aegissole.core.points;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PointsRules {
    public static final Companion Companion = new Companion();

    /**
     * All eight fields are final and set only by the two constructors; in field order their
     * defaults are 5, 150, 70, 70, 7, 7, 30 and 12.
     */
    public final int hostingPointsPerGb;
    public final int hostingMonthlyCap;
    public final int invitePoints;
    public final int redeemPoints;
    public final int redeemDays;
    public final int hostingHoldDays;
    public final int inviteHoldDays;
    public final int expiryMonths;

    /**
     * Builds the all-default rules with the same values the masked constructor uses when a bit is
     * clear, so new PointsRules() equals what decoding an empty object returns.
     */
    public PointsRules() {
        this.hostingPointsPerGb = 5;
        this.hostingMonthlyCap = 150;
        this.invitePoints = 70;
        this.redeemPoints = 70;
        this.redeemDays = 7;
        this.hostingHoldDays = 7;
        this.inviteHoldDays = 30;
        this.expiryMonths = 12;
    }

    /**
     * Singleton serializer whose descriptor fixes element order: index n here, in
     * childSerializers, in deserialize's switch and in bit value 1 << n must all stay aligned.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // Declares the type name and eight elements; the true flag marks each one optional, so
            // decoding continues when a key is absent.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.points.PointsRules", INSTANCE, 8);
            serialDescriptor.addElement("hosting_points_per_gb", true);
            serialDescriptor.addElement("hosting_monthly_cap", true);
            serialDescriptor.addElement("invite_points", true);
            serialDescriptor.addElement("redeem_points", true);
            serialDescriptor.addElement("redeem_days", true);
            serialDescriptor.addElement("hosting_hold_days", true);
            serialDescriptor.addElement("invite_hold_days", true);
            serialDescriptor.addElement("expiry_months", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // One IntSerializer per element, in descriptor order.
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            return new KSerializer[]{intSerializer, intSerializer, intSerializer, intSerializer, intSerializer, intSerializer, intSerializer, intSerializer};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public PointsRules deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder inputOwn = decoder.beginStructure(serialDescriptor);
            // Locals start at 0, but a value is kept only if its bit in seen is set; otherwise the
            // masked constructor puts the default in its place.
            int hostingPointsPerGb = 0;
            boolean reading = true;
            int seen = 0;
            int hostingMonthlyCap = 0;
            int invitePoints = 0;
            int redeemPoints = 0;
            int redeemDays = 0;
            int hostingHoldDays = 0;
            int inviteHoldDays = 0;
            int expiryMonths = 0;
            // Reads keys in whatever order the input gives them until decodeElementIndex returns
            // -1, the library's done marker; a repeated key overwrites the earlier value and sets
            // the same bit again.
            while (reading) {
                int index = inputOwn.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        hostingPointsPerGb = inputOwn.decodeIntElement(serialDescriptor, 0);
                        // Bit n marks element n (1, 2, 4 up to 128), so an input with only
                        // invite_points and expiry_months gives seen = 4 | 128 = 132.
                        seen |= 1;
                        continue;
                    case 1:
                        hostingMonthlyCap = inputOwn.decodeIntElement(serialDescriptor, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        invitePoints = inputOwn.decodeIntElement(serialDescriptor, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        redeemPoints = inputOwn.decodeIntElement(serialDescriptor, 3);
                        seen |= 8;
                        continue;
                    case 4:
                        redeemDays = inputOwn.decodeIntElement(serialDescriptor, 4);
                        seen |= 16;
                        continue;
                    case 5:
                        hostingHoldDays = inputOwn.decodeIntElement(serialDescriptor, 5);
                        seen |= 32;
                        continue;
                    case 6:
                        inviteHoldDays = inputOwn.decodeIntElement(serialDescriptor, 6);
                        seen |= 64;
                        continue;
                    case 7:
                        expiryMonths = inputOwn.decodeIntElement(serialDescriptor, 7);
                        seen |= 128;
                        continue;
                    default:
                        // Any index outside 0 to 7 that the decoder returns raises
                        // UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            // The structure is closed before the instance is built, once the loop has consumed
            // every element.
            inputOwn.endStructure(serialDescriptor);
            // With seen = 132, invitePoints and expiryMonths come from the input and the other six
            // fields fall back to their defaults.
            return new PointsRules(seen, hostingPointsPerGb, hostingMonthlyCap, invitePoints, redeemPoints, redeemDays, hostingHoldDays, inviteHoldDays, expiryMonths);
        }

        public void serialize(Encoder encoder, PointsRules value) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder outputOwn = encoder.beginStructure(serialDescriptor);
            // A field equal to its default is written only when the format asks for defaults.
            if (outputOwn.shouldEncodeElementDefault(serialDescriptor, 0) || value.hostingPointsPerGb != 5) {
                outputOwn.encodeIntElement(serialDescriptor, 0, value.hostingPointsPerGb);
            }
            // Each check compares against the same default the constructors use; changing a
            // default in one place only would drop a value on write and read back a different one.
            if (outputOwn.shouldEncodeElementDefault(serialDescriptor, 1) || value.hostingMonthlyCap != 150) {
                outputOwn.encodeIntElement(serialDescriptor, 1, value.hostingMonthlyCap);
            }
            if (outputOwn.shouldEncodeElementDefault(serialDescriptor, 2) || value.invitePoints != 70) {
                outputOwn.encodeIntElement(serialDescriptor, 2, value.invitePoints);
            }
            if (outputOwn.shouldEncodeElementDefault(serialDescriptor, 3) || value.redeemPoints != 70) {
                outputOwn.encodeIntElement(serialDescriptor, 3, value.redeemPoints);
            }
            if (outputOwn.shouldEncodeElementDefault(serialDescriptor, 4) || value.redeemDays != 7) {
                outputOwn.encodeIntElement(serialDescriptor, 4, value.redeemDays);
            }
            if (outputOwn.shouldEncodeElementDefault(serialDescriptor, 5) || value.hostingHoldDays != 7) {
                outputOwn.encodeIntElement(serialDescriptor, 5, value.hostingHoldDays);
            }
            if (outputOwn.shouldEncodeElementDefault(serialDescriptor, 6) || value.inviteHoldDays != 30) {
                outputOwn.encodeIntElement(serialDescriptor, 6, value.inviteHoldDays);
            }
            if (outputOwn.shouldEncodeElementDefault(serialDescriptor, 7) || value.expiryMonths != 12) {
                outputOwn.encodeIntElement(serialDescriptor, 7, value.expiryMonths);
            }
            outputOwn.endStructure(serialDescriptor);
        }

        /**
         * Untyped entry point of the serializer interface; the cast throws ClassCastException for
         * anything that is not a PointsRules.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PointsRules) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    /**
     * serializer() returns the shared $serializer instance for a format's encode and decode calls.
     */
    public static final class Companion {
        public final kotlinx.serialization.KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Each bit of seen0 marks a field read from the input; missing fields take their defaults.
    public PointsRules(int seen0, int hostingPointsPerGb, int hostingMonthlyCap, int invitePoints, int redeemPoints, int redeemDays, int hostingHoldDays, int inviteHoldDays, int expiryMonths) {
        // Example: seen0 = 0 gives all defaults, matching the no-argument constructor, while seen0
        // = 255 takes all eight arguments as given.
        if ((seen0 & 1) == 0) {
            this.hostingPointsPerGb = 5;
        } else {
            this.hostingPointsPerGb = hostingPointsPerGb;
        }
        if ((seen0 & 2) == 0) {
            this.hostingMonthlyCap = 150;
        } else {
            this.hostingMonthlyCap = hostingMonthlyCap;
        }
        if ((seen0 & 4) == 0) {
            this.invitePoints = 70;
        } else {
            this.invitePoints = invitePoints;
        }
        if ((seen0 & 8) == 0) {
            this.redeemPoints = 70;
        } else {
            this.redeemPoints = redeemPoints;
        }
        if ((seen0 & 16) == 0) {
            this.redeemDays = 7;
        } else {
            this.redeemDays = redeemDays;
        }
        if ((seen0 & 32) == 0) {
            this.hostingHoldDays = 7;
        } else {
            this.hostingHoldDays = hostingHoldDays;
        }
        if ((seen0 & 64) == 0) {
            this.inviteHoldDays = 30;
        } else {
            this.inviteHoldDays = inviteHoldDays;
        }
        if ((seen0 & 128) == 0) {
            this.expiryMonths = 12;
        } else {
            this.expiryMonths = expiryMonths;
        }
    }

    /**
     * Value equality over all eight fields, checked in field order and returning early at the
     * first difference.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PointsRules)) {
            return false;
        }
        PointsRules pointsRules = (PointsRules) other;
        if (this.hostingPointsPerGb != pointsRules.hostingPointsPerGb) {
            return false;
        }
        if (this.hostingMonthlyCap != pointsRules.hostingMonthlyCap) {
            return false;
        }
        if (this.invitePoints != pointsRules.invitePoints) {
            return false;
        }
        if (this.redeemPoints != pointsRules.redeemPoints) {
            return false;
        }
        if (this.redeemDays != pointsRules.redeemDays) {
            return false;
        }
        if (this.hostingHoldDays != pointsRules.hostingHoldDays) {
            return false;
        }
        if (this.inviteHoldDays != pointsRules.inviteHoldDays) {
            return false;
        }
        return this.expiryMonths == pointsRules.expiryMonths;
    }

    public int hashCode() {
        // Chains the fields through HashUtils.combineInt with 31, starting from
        // hostingPointsPerGb, and adds expiryMonths' hash last, so it reads the same eight fields
        // that equals compares.
        return Integer.hashCode(this.expiryMonths) + HashUtils.combineInt(this.inviteHoldDays, HashUtils.combineInt(this.hostingHoldDays, HashUtils.combineInt(this.redeemDays, HashUtils.combineInt(this.redeemPoints, HashUtils.combineInt(this.invitePoints, HashUtils.combineInt(this.hostingMonthlyCap, Integer.hashCode(this.hostingPointsPerGb) * 31, 31), 31), 31), 31), 31), 31);
    }

    public String toString() {
        // Lists the fields by their Java names, not their serial keys.
        return "PointsRules(hostingPointsPerGb=" + this.hostingPointsPerGb + ", hostingMonthlyCap=" + this.hostingMonthlyCap + ", invitePoints=" + this.invitePoints + ", redeemPoints=" + this.redeemPoints + ", redeemDays=" + this.redeemDays + ", hostingHoldDays=" + this.hostingHoldDays + ", inviteHoldDays=" + this.inviteHoldDays + ", expiryMonths=" + this.expiryMonths + ")";
    }
}
