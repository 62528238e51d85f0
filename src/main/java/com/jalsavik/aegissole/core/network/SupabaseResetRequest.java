package com.jalsavik.aegissole.core.network;

import app.core.AY;
import app.core.B00;
import app.core.Gn0;
import app.core.Hw0;
import app.core.NN0;
import app.core.TG0;
import app.core.Wl;
import app.core.aS;
import app.core.l10;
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
 * Request body for a password reset. Email is required, and redirectTo is optional and may be
 * null.
 */
@TG0
public final class SupabaseResetRequest {
    public static final Companion Companion = new Companion();
    public final String email;
    public final String redirectTo;

    // Used by the serializer; bit n of seen marks element n as present, a missing redirect stays null.
    public SupabaseResetRequest(int seen, String email, String redirectTo) {
        // Mask 1 requires only email; bit 1, for redirect_to, is optional. For example, seen = 1
        // passes and redirectTo becomes null.
        if (1 != (seen & 1)) {
            yj0.r(seen, 1, $serializer.INSTANCE.getDescriptor());
            // If the call above returns, throw null raises a NullPointerException.
            throw null;
        }
        this.email = email;
        // With bit 1 clear, the parameter is ignored, so a decoded object never keeps a redirect
        // that was not read.
        if ((seen & 2) == 0) {
            this.redirectTo = null;
        } else {
            this.redirectTo = redirectTo;
        }
    }

    public SupabaseResetRequest(String email, String redirectTo) {
        // Only email is checked here; redirectTo may be null.
        AY.s(email, "email");
        this.email = email;
        this.redirectTo = redirectTo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupabaseResetRequest)) {
            return false;
        }
        SupabaseResetRequest other = (SupabaseResetRequest) obj;
        return AY.j(this.email, other.email) && AY.j(this.redirectTo, other.redirectTo);
    }

    @Override
    public final int hashCode() {
        // A null redirect contributes 0, so hashing never dereferences it. For example, a null
        // redirect gives email.hashCode() * 31.
        int hc = this.email.hashCode() * 31;
        String str = this.redirectTo;
        return hc + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("SupabaseResetRequest(email=").append(this.email).append(", redirectTo="), this.redirectTo, ")");
    }

    @rE
    public static final class $serializer implements aS {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            Gn0 serialDescriptor = new Gn0("com.jalsavik.aegissole.core.network.SupabaseResetRequest", INSTANCE, 2);
            serialDescriptor.m("email", false);
            // The wire key differs from the field name. This is the only element flagged true,
            // matching the null fallback in the constructor.
            serialDescriptor.m("redirect_to", true);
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
            return new KSerializer[]{stringSerializer, l10.G(stringSerializer)};
        }

        public final void serialize(Encoder encoder, SupabaseResetRequest value) {
            AY.s(encoder, "encoder");
            AY.s(value, "value");
            SerialDescriptor serialDesc = descriptor;
            yv output = encoder.a(serialDesc);
            Wl writer = (Wl) output;
            writer.Q(serialDesc, 0, value.email);
            // The redirect is skipped when null, unless defaults are to be written.
            if (writer.q(serialDesc) || value.redirectTo != null) {
                writer.s(serialDesc, 1, NN0.a_3, value.redirectTo);
            }
            output.c(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (SupabaseResetRequest) value);
        }

        @Override
        public final SupabaseResetRequest deserialize(Decoder decoder) {
            AY.s(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            xv input = decoder.a(serialDesc);
            String email = null;
            String redirectTo = null;
            int seen1 = 0;
            boolean unpackBoolean = true;
            while (unpackBoolean) {
                // Index -1 ends the object. A repeated key overwrites the earlier value.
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
                        redirectTo = (String) input.d(serialDesc, 1, NN0.a_3, redirectTo);
                        seen1 |= 2;
                        break;
                    default:
                        // Any index outside the two elements ends decoding with an exception.
                        throw new B00(index);
                }
            }
            input.c(serialDesc);
            return new SupabaseResetRequest(seen1, email, redirectTo);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
