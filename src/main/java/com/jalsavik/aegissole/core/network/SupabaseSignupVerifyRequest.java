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
import app.core.HashUtils;
import app.core.MiscUtils;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Request body pairing an email with a token. Email and token are required, and type defaults to
 * "signup".
 */
@TG0
public final class SupabaseSignupVerifyRequest {
    public static final Companion Companion = new Companion();
    public final String email;
    public final String token;
    public final String type;

    // Used by the serializer; bit n of seen marks element n as present, a missing type falls back to "signup".
    public SupabaseSignupVerifyRequest(int seen, String email, String token, String type) {
        // Mask 3 needs bits 0 and 1, email and token; type is bit 2, value 4. For example, seen =
        // 3 passes with type "signup", while seen = 5 lacks the token and fails.
        if (3 != (seen & 3)) {
            yj0.r(seen, 3, $serializer.INSTANCE.getDescriptor());
            // If the call above returns, throw null raises a NullPointerException.
            throw null;
        }
        this.email = email;
        this.token = token;
        // Bit 2 clear means no type was read, so "signup" replaces the null parameter.
        if ((seen & 4) == 0) {
            this.type = "signup";
        } else {
            this.type = type;
        }
    }

    public SupabaseSignupVerifyRequest(String email, String token) {
        AY.s(email, "email");
        AY.s(token, "token");
        this.email = email;
        this.token = token;
        // Through this constructor type is always "signup"; only a decoded body can set another
        // value.
        this.type = "signup";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupabaseSignupVerifyRequest)) {
            return false;
        }
        SupabaseSignupVerifyRequest other = (SupabaseSignupVerifyRequest) obj;
        return AY.j(this.email, other.email) && AY.j(this.token, other.token) && AY.j(this.type, other.type);
    }

    @Override
    public final int hashCode() {
        int hc = HashUtils.combineHash(this.email.hashCode() * 31, 31, this.token);
        // Type is added unscaled after email and token are combined.
        return hc + this.type.hashCode();
    }

    @Override
    public final String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("SupabaseSignupVerifyRequest(email=").append(this.email).append(", token=").append(this.token)
                .append(", type="), this.type, ")");
    }

    @rE
    public static final class $serializer implements aS {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // Element order email 0, token 1, type 2 matches seen bits 1, 2 and 4. Reordering
            // means changing the masks too.
            Gn0 serialDescriptor = new Gn0("com.jalsavik.aegissole.core.network.SupabaseSignupVerifyRequest", INSTANCE, 3);
            serialDescriptor.m("email", false);
            serialDescriptor.m("token", false);
            // Type is the only element flagged true, and it is the one with a constructor
            // fallback.
            serialDescriptor.m("type", true);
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
            NN0 stringSerializer = NN0.a_3;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
        }

        public final void serialize(Encoder encoder, SupabaseSignupVerifyRequest value) {
            AY.s(encoder, "encoder");
            AY.s(value, "value");
            SerialDescriptor serialDesc = descriptor;
            yv output = encoder.a(serialDesc);
            Wl writer = (Wl) output;
            writer.Q(serialDesc, 0, value.email);
            writer.Q(serialDesc, 1, value.token);
            // The type is skipped when it still holds its default, unless defaults are to be written.
            if (writer.q(serialDesc) || !AY.j(value.type, "signup")) {
                writer.Q(serialDesc, 2, value.type);
            }
            output.c(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (SupabaseSignupVerifyRequest) value);
        }

        @Override
        public final SupabaseSignupVerifyRequest deserialize(Decoder decoder) {
            AY.s(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            xv input = decoder.a(serialDesc);
            String email = null;
            String token = null;
            String type = null;
            int seen1 = 0;
            boolean unpackBoolean = true;
            while (unpackBoolean) {
                // Index -1 ends the object. A repeated key overwrites the earlier value and leaves
                // its bit set.
                int index = input.w(serialDesc);
                switch (index) {
                    case -1:
                        unpackBoolean = false;
                        break;
                    case 0:
                        email = input.n(serialDesc, 0);
                        seen1 |= 1;
                        break;
                    case 1:
                        token = input.n(serialDesc, 1);
                        seen1 |= 2;
                        break;
                    case 2:
                        type = input.n(serialDesc, 2);
                        seen1 |= 4;
                        break;
                    default:
                        // Any index outside the three elements ends decoding with an exception.
                        throw new B00(index);
                }
            }
            input.c(serialDesc);
            return new SupabaseSignupVerifyRequest(seen1, email, token, type);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
