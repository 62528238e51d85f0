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
 * Request body carrying an email and a password. Both are required, both when decoding and in the
 * public constructor.
 */
@TG0
public final class SupabasePasswordRequest {
    public static final Companion Companion = new Companion();
    public final String email;
    public final String password;

    // Used by the serializer; bit n of seen marks element n as present.
    public SupabasePasswordRequest(int seen, String email, String password) {
        // Mask 3 needs bits 0 and 1, so both elements must have been read. For example, a body
        // with only email gives seen = 1, and 1 & 3 = 1, so construction fails.
        if (3 != (seen & 3)) {
            yj0.r(seen, 3, $serializer.INSTANCE.getDescriptor());
            // Construction never completes normally here, because if the call above returns, throw
            // null raises a NullPointerException.
            throw null;
        }
        this.email = email;
        this.password = password;
    }

    public SupabasePasswordRequest(String email, String password) {
        AY.s(email, "email");
        AY.s(password, "password");
        this.email = email;
        this.password = password;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupabasePasswordRequest)) {
            return false;
        }
        SupabasePasswordRequest other = (SupabasePasswordRequest) obj;
        return AY.j(this.email, other.email) && AY.j(this.password, other.password);
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, with email scaled by 31, so equal requests hash equal.
        return this.password.hashCode() + (this.email.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("SupabasePasswordRequest(email=").append(this.email).append(", password="), this.password, ")");
    }

    @rE
    public static final class $serializer implements aS {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // Element order fixes the indices 0 and 1 used by serialize, deserialize and the seen
            // bits. Reordering here means changing all three.
            Gn0 serialDescriptor = new Gn0("com.jalsavik.aegissole.core.network.SupabasePasswordRequest", INSTANCE, 2);
            serialDescriptor.m("email", false);
            serialDescriptor.m("password", false);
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
            // One entry per descriptor element, in element order.
            NN0 stringSerializer = NN0.a_3;
            return new KSerializer[]{stringSerializer, stringSerializer};
        }

        public final void serialize(Encoder encoder, SupabasePasswordRequest value) {
            AY.s(encoder, "encoder");
            AY.s(value, "value");
            SerialDescriptor serialDesc = descriptor;
            yv output = encoder.a(serialDesc);
            Wl writer = (Wl) output;
            writer.Q(serialDesc, 0, value.email);
            writer.Q(serialDesc, 1, value.password);
            output.c(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (SupabasePasswordRequest) value);
        }

        @Override
        public final SupabasePasswordRequest deserialize(Decoder decoder) {
            AY.s(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            xv input = decoder.a(serialDesc);
            String email = null;
            String password = null;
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
                        password = input.n(serialDesc, 1);
                        seen1 |= 2;
                        break;
                    default:
                        // Any index outside the two elements ends decoding with an exception.
                        throw new B00(index);
                }
            }
            input.c(serialDesc);
            // Elements that were never read arrive here as null and are rejected by the mask
            // check.
            return new SupabasePasswordRequest(seen1, email, password);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
