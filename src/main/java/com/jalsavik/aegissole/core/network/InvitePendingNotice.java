/*
 * Represents a pending invite notice, made of a reward day count and a message key, and supplies
 * its kotlinx.serialization serializer. The descriptor places rewarded_days at index 0 and
 * message_key at index 1, both optional, and these indices match the mask bits the constructor
 * tests. Decoding fills local variables and a mask in whatever element order the input uses, and
 * the constructor then replaces each absent value with 0 or "". Encoding drops any value equal to
 * its default unless the format requests defaults. InviteView embeds this type as its nullable
 * pending_notice element.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class InvitePendingNotice {
    public static final Companion Companion = new Companion();

    public final String messageKey;
    /**
     * The value is 0 both when the input sent 0 and when rewarded_days was absent, and this type
     * cannot tell the two cases apart.
     */
    public final int rewardedDays;

    // Each bit of mask marks a decoded field (bit 0 rewardedDays, bit 1 messageKey); missing ones take defaults.
    public InvitePendingNotice(int mask, int rewardedDays, String messageKey) {
        if ((mask & 1) == 0) {
            this.rewardedDays = 0;
        } else {
            this.rewardedDays = rewardedDays;
        }
        if ((mask & 2) == 0) {
            this.messageKey = "";
        } else {
            this.messageKey = messageKey;
        }
    }
    @Override public final boolean equals(Object other) { if (this == other) return true;
        if (!(other instanceof InvitePendingNotice)) return false;
        if (this.rewardedDays != ((InvitePendingNotice) other).rewardedDays) return false;
        if (!Intrinsics.areEqual(this.messageKey, ((InvitePendingNotice) other).messageKey)) return false;
        return true; }
    /**
     * The hash adds messageKey's hash to 31 times rewardedDays' hash. For example, rewardedDays 2
     * with messageKey "a" gives 97 + 62 = 159.
     */
    @Override public final int hashCode() { return this.messageKey.hashCode() + (Integer.hashCode(this.rewardedDays) * 31); }
    @Override public final String toString() { return "InvitePendingNotice(rewardedDays=" + this.rewardedDays + ", messageKey=" + this.messageKey + ")"; }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            $stable = 8;
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.InvitePendingNotice", serializer, 2);
            // Serial names are snake_case while the fields are camelCase. The descriptor, not the
            // field names, decides which keys are written and read.
            serialDescriptor.addElement("rewarded_days", true);
            serialDescriptor.addElement("message_key", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        @Override public final KSerializer[] childSerializers() {
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override public final SerialDescriptor getDescriptor() { return descriptor; }

        /**
         * Each element is checked separately. A notice with rewardedDays 3 and messageKey ""
         * writes only rewarded_days unless defaults are encoded.
         */
        public final void serialize(Encoder encoder, InvitePendingNotice value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            if (output.shouldEncodeElementDefault(serialDesc, 0) || value.rewardedDays != 0) {
                output.encodeIntElement(serialDesc, 0, value.rewardedDays);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(value.messageKey, "")) {
                output.encodeStringElement(serialDesc, 1, value.messageKey);
            }
            output.endStructure(serialDesc);
        }

        @Override public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (InvitePendingNotice) obj);
        }

        /**
         * Each decoded index ORs its own bit into mask, so reading message_key before
         * rewarded_days still gives mask 3. Any index above 1 throws UnknownFieldException.
         */
        @Override public final InvitePendingNotice deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            boolean reading = true;
            int mask = 0;
            int rewardedDays = 0;
            String messageKey = null;
            while (reading) {
                int decodeElementIndex = input.decodeElementIndex(serialDesc);
                if (decodeElementIndex == -1) {
                    reading = false;
                } else if (decodeElementIndex == 0) {
                    rewardedDays = input.decodeIntElement(serialDesc, 0);
                    mask |= 1;
                } else {
                    if (decodeElementIndex != 1) throw new UnknownFieldException(decodeElementIndex);
                    messageKey = input.decodeStringElement(serialDesc, 1);
                    mask |= 2;
                }
            }
            input.endStructure(serialDesc);
            // Arguments follow the constructor's signature (mask, rewardedDays, messageKey), not
            // the descriptor order, so swapping the two value arguments would compile but put each
            // value in the wrong field.
            return new InvitePendingNotice(mask, rewardedDays, messageKey);
        }

        @Override public KSerializer[] typeParametersSerializers() { return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY; }
    }

    public static final class Companion {
        public final KSerializer serializer() { return $serializer.INSTANCE; }
    }
}
