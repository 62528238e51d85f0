/*
 * Describes a user's invite summary: a code, a share URL, three counts and an optional pending
 * notice, along with its kotlinx.serialization serializer. The descriptor fixes six optional
 * elements at indices 0 to 5, and index i corresponds to mask bit 1 << i in both deserialize and
 * the mask constructor. Decoding gathers values in whatever order the input gives them. The
 * constructor then uses "" for missing strings, 0 for missing counts and null for a missing
 * notice. Encoding writes each element only when it differs from that default or when the format
 * asks for defaults, and it delegates the notice to InvitePendingNotice's own serializer.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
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
public final class InviteView {
    public static final Companion Companion = new Companion();
    public final String code;
    public final int daysEarned;
    public final int invitedCount;
    /**
     * The value is null both when pending_notice was absent and when it was decoded as an explicit
     * null. equals, hashCode and serialize each handle the null case.
     */
    public final InvitePendingNotice pendingNotice;
    public final int rewardedCount;
    public final String shareUrl;

    // Each bit of mask marks a decoded field, in declaration order of the serial descriptor; missing ones take defaults.
    public InviteView(int mask, String code, String shareUrl, int invitedCount, int rewardedCount, int daysEarned, InvitePendingNotice pendingNotice) {
        if ((mask & 1) == 0) {
            this.code = "";
        } else {
            this.code = code;
        }
        if ((mask & 2) == 0) {
            this.shareUrl = "";
        } else {
            this.shareUrl = shareUrl;
        }
        if ((mask & 4) == 0) {
            this.invitedCount = 0;
        } else {
            this.invitedCount = invitedCount;
        }
        if ((mask & 8) == 0) {
            this.rewardedCount = 0;
        } else {
            this.rewardedCount = rewardedCount;
        }
        if ((mask & 0x10) == 0) {
            this.daysEarned = 0;
        } else {
            this.daysEarned = daysEarned;
        }
        // For example, mask 0x1F (bits 0 to 4) means every element except pending_notice was read,
        // so pendingNotice is set to null whatever value was passed.
        if ((mask & 0x20) == 0) {
            this.pendingNotice = null;
        } else {
            this.pendingNotice = pendingNotice;
        }
    }
    @Override public final boolean equals(Object other) { if (this == other) return true;
        if (!(other instanceof InviteView)) return false;
        if (!Intrinsics.areEqual(this.code, ((InviteView) other).code)) return false;
        if (!Intrinsics.areEqual(this.shareUrl, ((InviteView) other).shareUrl)) return false;
        if (this.invitedCount != ((InviteView) other).invitedCount) return false;
        if (this.rewardedCount != ((InviteView) other).rewardedCount) return false;
        if (this.daysEarned != ((InviteView) other).daysEarned) return false;
        if (!Intrinsics.areEqual(this.pendingNotice, ((InviteView) other).pendingNotice)) return false;
        return true; }
    /**
     * The fields are folded in declaration order, with 31 passed to each HashUtils helper, and
     * then the notice's hash is added, or 0 if the notice is null. The fields used here are the
     * same ones equals compares, so equal views hash alike.
     */
    @Override public final int hashCode() { int withShareUrl = HashUtils.hashString(this.code.hashCode() * 31, 31, this.shareUrl);
        int withInvited = HashUtils.hashInt(this.invitedCount, withShareUrl, 31);
        int withRewarded = HashUtils.hashInt(this.rewardedCount, withInvited, 31);
        int withDays = HashUtils.hashInt(this.daysEarned, withRewarded, 31);
        InvitePendingNotice invitePendingNotice = this.pendingNotice;
        return withDays + (invitePendingNotice == null ? 0 : invitePendingNotice.hashCode()); }
    @Override public final String toString() { return "InviteView(code=" + this.code + ", shareUrl=" + this.shareUrl + ", invitedCount=" + this.invitedCount + ", rewardedCount=" + this.rewardedCount + ", daysEarned=" + this.daysEarned + ", pendingNotice=" + this.pendingNotice + ")"; }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            $stable = 8;
            // The element count 6 must match the number of addElement calls below and the indices
            // that serialize and deserialize use.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.InviteView", serializer, 6);
            serialDescriptor.addElement("code", true);
            serialDescriptor.addElement("share_url", true);
            serialDescriptor.addElement("invited_count", true);
            serialDescriptor.addElement("rewarded_count", true);
            serialDescriptor.addElement("days_earned", true);
            serialDescriptor.addElement("pending_notice", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        /**
         * The order of this array must match descriptor indices 0 to 5. The notice serializer is
         * wrapped with getNullable because element 5 may hold null.
         */
        @Override public final KSerializer[] childSerializers() {
            KSerializer nullable = BuiltinSerializersKt.getNullable(InvitePendingNotice.$serializer.INSTANCE);
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, intSerializer, intSerializer, intSerializer, nullable};
        }

        @Override public final SerialDescriptor getDescriptor() { return descriptor; }

        public final void serialize(Encoder encoder, InviteView value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // Each of the six checks compares against the default the mask constructor would use,
            // so a view with all defaults encodes as an empty structure unless the format requests
            // defaults.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(value.code, "")) {
                output.encodeStringElement(serialDesc, 0, value.code);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(value.shareUrl, "")) {
                output.encodeStringElement(serialDesc, 1, value.shareUrl);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || value.invitedCount != 0) {
                output.encodeIntElement(serialDesc, 2, value.invitedCount);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || value.rewardedCount != 0) {
                output.encodeIntElement(serialDesc, 3, value.rewardedCount);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || value.daysEarned != 0) {
                output.encodeIntElement(serialDesc, 4, value.daysEarned);
            }
            // A null notice is left out unless defaults are encoded. In that case,
            // encodeNullableSerializableElement writes an explicit null.
            if (output.shouldEncodeElementDefault(serialDesc, 5) || value.pendingNotice != null) {
                output.encodeNullableSerializableElement(serialDesc, 5, InvitePendingNotice.$serializer.INSTANCE, value.pendingNotice);
            }
            output.endStructure(serialDesc);
        }

        @Override public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (InviteView) obj);
        }

        /**
         * The count locals start at 0 and the string and notice locals start at null. Only the
         * mask decides which of these values survive construction.
         */
        @Override public final InviteView deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String code = null;
            InvitePendingNotice pendingNotice = null;
            boolean reading = true;
            int mask = 0;
            String shareUrl = null;
            int invitedCount = 0;
            int rewardedCount = 0;
            int daysEarned = 0;
            while (reading) {
                int decodeElementIndex = input.decodeElementIndex(serialDesc);
                switch (decodeElementIndex) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        code = input.decodeStringElement(serialDesc, 0);
                        mask |= 1;
                        continue;
                    case 1:
                        shareUrl = input.decodeStringElement(serialDesc, 1);
                        mask |= 2;
                        continue;
                    case 2:
                        invitedCount = input.decodeIntElement(serialDesc, 2);
                        mask |= 4;
                        continue;
                    case 3:
                        rewardedCount = input.decodeIntElement(serialDesc, 3);
                        mask |= 8;
                        continue;
                    case 4:
                        daysEarned = input.decodeIntElement(serialDesc, 4);
                        mask |= 16;
                        continue;
                    case 5:
                        // The previous pendingNotice is passed as the old value, which the decoder
                        // may use if the element appears again. Bit 0x20 is set even when the
                        // decoded value is null.
                        pendingNotice = (InvitePendingNotice) input.decodeNullableSerializableElement(serialDesc, 5, InvitePendingNotice.$serializer.INSTANCE, pendingNotice);
                        mask |= 32;
                        continue;
                    default:
                        // Any index outside -1 to 5 throws UnknownFieldException.
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
            input.endStructure(serialDesc);
            // For example, input holding only code and days_earned gives mask 1 | 16 = 17. The
            // result has shareUrl "", invitedCount and rewardedCount 0, and pendingNotice null.
            return new InviteView(mask, code, shareUrl, invitedCount, rewardedCount, daysEarned, pendingNotice);
        }

        @Override public KSerializer[] typeParametersSerializers() { return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY; }
    }

    public static final class Companion {
        public final KSerializer serializer() { return $serializer.INSTANCE; }
    }
}
