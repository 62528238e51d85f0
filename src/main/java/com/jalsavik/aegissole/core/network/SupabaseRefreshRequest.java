package com.jalsavik.aegissole.core.network;

import app.core.AY;
import app.core.B00;
import app.core.Gn0;
import app.core.Hw0;
import app.core.NN0;
import app.core.TG0;
import app.core.Wl;
import app.core.aS;
import app.core.rE;
import app.core.xv;
import app.core.yj0;
import app.core.yv;
import app.core.MiscUtils;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Request body holding a single refresh token, sent under the key refresh_token rather than the
 * field name.
 */
@TG0
public final class SupabaseRefreshRequest {
    public static final Companion Companion = new Companion();
    public final String refreshToken;

    // Used by the serializer; bit 0 of seen marks the token as present.
    public SupabaseRefreshRequest(String refreshToken, int seen) {
        // Mask 1 needs bit 0. A body without refresh_token gives seen = 0, and construction fails.
        // This constructor takes the token first and the mask last.
        if (1 != (seen & 1)) {
            yj0.r(seen, 1, $serializer.INSTANCE.getDescriptor());
            // If the call above returns, throw null raises a NullPointerException, so no object is
            // built with an unread token.
            throw null;
        }
        this.refreshToken = refreshToken;
    }

    public SupabaseRefreshRequest(String refreshToken) {
        AY.s(refreshToken, "refreshToken");
        this.refreshToken = refreshToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupabaseRefreshRequest)) {
            return false;
        }
        return AY.j(this.refreshToken, ((SupabaseRefreshRequest) obj).refreshToken);
    }

    @Override
    public final int hashCode() {
        return this.refreshToken.hashCode();
    }

    @Override
    public final String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("SupabaseRefreshRequest(refreshToken="), this.refreshToken, ")");
    }

    @rE
    public static final class $serializer implements aS {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            Gn0 serialDescriptor = new Gn0("com.jalsavik.aegissole.core.network.SupabaseRefreshRequest", INSTANCE, 1);
            // The wire key differs from the Java field name. Renaming it changes the JSON produced
            // and accepted.
            serialDescriptor.m("refresh_token", false);
            descriptor = serialDescriptor;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return Hw0.l;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // One entry for the single element.
            return new KSerializer[]{NN0.a_3};
        }

        public final void serialize(Encoder encoder, SupabaseRefreshRequest value) {
            AY.s(encoder, "encoder");
            AY.s(value, "value");
            SerialDescriptor serialDesc = descriptor;
            yv output = encoder.a(serialDesc);
            ((Wl) output).Q(serialDesc, 0, value.refreshToken);
            output.c(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (SupabaseRefreshRequest) value);
        }

        @Override
        public final SupabaseRefreshRequest deserialize(Decoder decoder) {
            AY.s(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            xv input = decoder.a(serialDesc);
            String refreshToken = null;
            int seen1 = 0;
            boolean unpackBoolean = true;
            while (unpackBoolean) {
                // Index -1 ends the object. A repeated key overwrites the earlier token.
                int index = input.w(serialDesc);
                switch (index) {
                    case -1:
                        unpackBoolean = false;
                        break;
                    case 0:
                        refreshToken = input.n(serialDesc, 0);
                        seen1 |= 1;
                        break;
                    default:
                        // Any index other than 0 ends decoding with an exception.
                        throw new B00(index);
                }
            }
            input.c(serialDesc);
            // Argument order is token then mask, matching this class's constructor.
            return new SupabaseRefreshRequest(refreshToken, seen1);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
