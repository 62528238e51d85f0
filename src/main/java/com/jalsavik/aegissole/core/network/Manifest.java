/*
 * Holds a manifest made of an int version, two longs (generatedAt and ttlSeconds) and two strings,
 * and converts it with kotlinx.serialization. Decoding goes through the nested serializer's
 * deserialize, which records each element it reads in a bit mask and hands that mask to the
 * six-argument constructor. The constructor rejects the object unless all five elements were
 * present. Encoding writes all five elements in descriptor order under the snake_case names set in
 * the static block. equals, hashCode and toString all cover the same five fields.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.LongSerializer;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class Manifest {
    /**
     * Companion instance exposing the serializer; it returns the same shared instance as the
     * static serializer().
     */
    public static final Companion Companion = new Companion();
    public final int version;
    public final long generatedAt;
    public final long ttlSeconds;
    public final String payloadB64;
    public final String signatureB64;

    /**
     * seen is the mask built in deserialize, with bit i set when element i was read. For example,
     * a body without payload_b64 gives 0b10111 = 23. Since 23 & 31 is 23 and not 31, construction
     * fails with a missing-field exception.
     */
    public Manifest(int seen, int version, long generatedAt, long ttlSeconds, String payloadB64, String signatureB64) {
        // All five fields are required, so every bit of the seen mask must be set.
        if (31 != (seen & 0x1f)) {
            // The helper compares seen with the required mask 31 against the descriptor to report
            // which names are absent. It never returns normally, so the throw null after it only
            // closes the branch and the final fields are never left unassigned.
            PluginExceptionsKt.throwMissingFieldException(seen, 31, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.version = version;
        this.generatedAt = generatedAt;
        this.ttlSeconds = ttlSeconds;
        this.payloadB64 = payloadB64;
        this.signatureB64 = signatureB64;
    }

    /** The serializer, for Kotlin callers (Manifest.serializer()). */
    public static KSerializer<Manifest> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Manifest))
            return false;
        if (this.version != ((Manifest) o).version)
            return false;
        if (this.generatedAt != ((Manifest) o).generatedAt)
            return false;
        if (this.ttlSeconds != ((Manifest) o).ttlSeconds)
            return false;
        if (!Intrinsics.areEqual(this.payloadB64, ((Manifest) o).payloadB64))
            return false;
        if (!Intrinsics.areEqual(this.signatureB64, ((Manifest) o).signatureB64))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds version, generatedAt, ttlSeconds and payloadB64 in declaration order with the
        // multiplier 31, then adds the signature's hash, so the hash reads the same five fields
        // that equals compares.
        int result = HashUtils.mixString(HashUtils.mixLong(HashUtils.mixLong(Integer.hashCode(this.version) * 31, 31, this.generatedAt), 31, this.ttlSeconds), 31, this.payloadB64);
        return this.signatureB64.hashCode() + result;
    }

    @Override
    public String toString() {
        // Builds the text Manifest(version=..., signatureB64=...); the last field and the closing
        // parenthesis are passed to the helper separately.
        return MiscUtils.appendTwoStrings(new StringBuilder("Manifest(version=").append(this.version).append(", generatedAt=").append(this.generatedAt)
                .append(", ttlSeconds=").append(this.ttlSeconds).append(", payloadB64=").append(this.payloadB64).append(", signatureB64="), this.signatureB64, ")");
    }

    /**
     * One stateless instance is shared by every caller, and its descriptor is built once in the
     * static block below.
     */
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;

        private $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final Manifest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // seen starts at zero and collects one bit per element read. The zero and null locals
            // are placeholders, and the constructor rejects them if their bit never gets set.
            int seen = 0;
            int version = 0;
            long generatedAt = 0L;
            long ttlSeconds = 0L;
            String payloadB64 = null;
            String signatureB64 = null;
            int reading = 1;
            // Elements may arrive in any order. decodeElementIndex returns an element's position
            // in the descriptor, or -1 once the structure is exhausted, which ends the loop. A
            // repeated element overwrites the earlier value.
            while (reading != 0) {
                int index = composite.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    if (index != 4) {
                                        // An index outside 0..4 throws instead of being skipped.
                                        throw new UnknownFieldException(index);
                                    }
                                    signatureB64 = composite.decodeStringElement(descriptor, 4);
                                    seen |= 0x10;
                                    continue;
                                }
                                payloadB64 = composite.decodeStringElement(descriptor, 3);
                                seen |= 8;
                                continue;
                            }
                            ttlSeconds = composite.decodeLongElement(descriptor, 2);
                            seen |= 4;
                            continue;
                        }
                        generatedAt = composite.decodeLongElement(descriptor, 1);
                        seen |= 2;
                        continue;
                    }
                    version = composite.decodeIntElement(descriptor, 0);
                    seen |= 1;
                    continue;
                }
                reading = 0;
            }
            // Closes the structure opened by beginStructure before the constructor checks the
            // mask.
            composite.endStructure(descriptor);
            return new Manifest(seen, version, generatedAt, ttlSeconds, payloadB64, signatureB64);
        }

        /**
         * Writes every element unconditionally, in index order 0 to 4, since none of them has a
         * default to skip.
         */
        public final void serialize(Encoder encoder, Manifest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            CompositeEncoder elements = composite;
            elements.encodeIntElement(descriptor, 0, value.version);
            elements.encodeLongElement(descriptor, 1, value.generatedAt);
            elements.encodeLongElement(descriptor, 2, value.ttlSeconds);
            elements.encodeStringElement(descriptor, 3, value.payloadB64);
            elements.encodeStringElement(descriptor, 4, value.signatureB64);
            composite.endStructure(descriptor);
        }

        /**
         * Untyped entry point from the serializer interface; passing anything other than a
         * Manifest throws ClassCastException at the cast.
         */
        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (Manifest) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Slot order must match the descriptor's element indices: the int at 0, the longs at 1
            // and 2, and the strings at 3 and 4.
            KSerializer[] serializers = new KSerializer[5];
            serializers[0] = IntSerializer.INSTANCE;
            serializers[2] = serializers[1] = LongSerializer.INSTANCE;
            serializers[4] = serializers[3] = StringSerializer.INSTANCE;
            return serializers;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so this returns an empty array.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            // The serial names are snake_case (generated_at, ttl_seconds and so on) and differ
            // from the Java field names. The false flag marks each element as required.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.Manifest", INSTANCE, 5);
            serialDescriptor.addElement("version", false);
            serialDescriptor.addElement("generated_at", false);
            serialDescriptor.addElement("ttl_seconds", false);
            serialDescriptor.addElement("payload_b64", false);
            serialDescriptor.addElement("signature_b64", false);
            descriptor = serialDescriptor;
        }
    }
}
