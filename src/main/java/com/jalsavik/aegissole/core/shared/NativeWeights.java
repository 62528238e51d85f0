/*
 * Holds four double weights, named latency, jitter, load and loss, and converts them to and from
 * kotlinx.serialization formats. The serializer writes the four doubles in index order and reads
 * them in any order. It marks each index read in a bit mask, and the mask constructor requires
 * that mask to be complete. The no-argument constructor supplies fixed values instead and is never
 * used by decoding. equals and hashCode follow Double.compare and Double.hashCode semantics rather
 * than ==.
 */
package com.jalsavik.aegissole.core.shared;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** Scoring weights. */
@Serializable
public final class NativeWeights {

    public static final Companion Companion = new Companion();
    /**
     * Each weight is a primitive double, so it can never be null and an absent key cannot be
     * represented by a null.
     */
    public final double latency;
    public final double jitter;
    public final double load;
    public final double loss;

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable;
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // All four elements share the one non-null double serializer.
            KSerializer sDouble = DoubleSerializer.INSTANCE;
            return new KSerializer[]{sDouble, sDouble, sDouble, sDouble};
        }

        static {
            $stable = 8;
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.shared.NativeWeights", $serializer.INSTANCE, 4);
            // All four keys are marked non-optional, so the no-argument values below are never
            // applied during decode.
            generatedDescriptor.addElement("latency", false);
            generatedDescriptor.addElement("jitter", false);
            generatedDescriptor.addElement("load", false);
            generatedDescriptor.addElement("loss", false);
            descriptor = generatedDescriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final NativeWeights deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // bit n is set once element n has been read
            int seen = 0;
            // Zero is only a placeholder; a key left unread makes the constructor throw rather
            // than keep 0.0.
            double latency = 0.0;
            double jitter = 0.0;
            double load = 0.0;
            double loss = 0.0;
            boolean decoding = true;
            while (decoding) {
                // -1 signals end of structure; other indices map one-to-one onto the four fields.
                int elemIdx = input.decodeElementIndex(descriptor);
                switch (elemIdx) {
                    case -1:
                        decoding = false;
                        break;
                    case 0: {
                        latency = input.decodeDoubleElement(descriptor, 0);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        jitter = input.decodeDoubleElement(descriptor, 1);
                        seen |= 2;
                        break;
                    }
                    case 2: {
                        load = input.decodeDoubleElement(descriptor, 2);
                        seen |= 4;
                        break;
                    }
                    case 3: {
                        loss = input.decodeDoubleElement(descriptor, 3);
                        seen |= 8;
                        break;
                    }
                    default:
                        // Any index outside -1 and 0 to 3 aborts decoding.
                        throw new UnknownFieldException(elemIdx);
                }
            }
            input.endStructure(descriptor);
            // Example: input with only latency and loss gives seen = 1|8 = 9. Since 9 & 15 is not
            // 15, construction fails.
            return new NativeWeights(seen, latency, jitter, load, loss);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (NativeWeights) value);
        }
        /**
         * Always writes all four values in index order.
         */
        public final void serialize(Encoder encoder, NativeWeights value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeDoubleElement(descriptor, 0, value.latency);
            output.encodeDoubleElement(descriptor, 1, value.jitter);
            output.encodeDoubleElement(descriptor, 2, value.load);
            output.encodeDoubleElement(descriptor, 3, value.loss);
            output.endStructure(descriptor);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * 15 has bits 0 to 3 set, one per element.
     */
    public NativeWeights(int seen0, double latency, double jitter, double load, double loss) {
        if (15 != (seen0 & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 15, $serializer.INSTANCE.getDescriptor());
            // The helper throws; this line only closes the branch for Java's flow checks on the
            // final fields.
            throw null;
        }

        this.latency = latency;
        this.jitter = jitter;
        this.load = load;
        this.loss = loss;
    }

    /**
     * Fixed values for in-code construction; no value is checked here or in the mask constructor.
     */
    public NativeWeights() {
        this.latency = 1.0;
        this.jitter = 0.5;
        this.load = 40.0;
        this.loss = 600.0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other != false) {
            return true;
        }
        else if (!(other instanceof NativeWeights)) {
            return false;
        }
        else {
            NativeWeights weights = (NativeWeights) other;
            // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, unlike ==, which
            // keeps equals consistent with Double.hashCode below.
            if (java.lang.Double.compare(this.latency, weights.latency) != 0) {
                return false;
            }
            else if (java.lang.Double.compare(this.jitter, weights.jitter) != 0) {
                return false;
            }
            else if (java.lang.Double.compare(this.load, weights.load) != 0) {
                return false;
            }
            else {
                return java.lang.Double.compare(this.loss, weights.loss) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier fold over the four Double hashes in declaration order.
        return ((java.lang.Double.hashCode(this.latency) * 31 + java.lang.Double.hashCode(this.jitter)) * 31 + java.lang.Double.hashCode(this.load)) * 31 + java.lang.Double.hashCode(this.loss);
    }

    @Override
    public final String toString() {
        // Doubles print with Java's default formatting, so a load of 40 shows as 40.0 and NaN as
        // NaN.
        return "NativeWeights(latency=" + this.latency + ", jitter=" + this.jitter + ", load=" + this.load + ", loss=" + this.loss + ")";
    }
}
