/*
 * Holds eleven tuning values for path picking: three sample-count minimums, five durations in
 * seconds, two ratios and a ring capacity, with the built-in defaults exposed as DEFAULT. The
 * serializer treats every element as optional. serialize skips a field equal to its default unless
 * the format asks for defaults, and deserialize records each element it reads as a bit in seenMask
 * before calling the mask constructor, which fills every unread field with its default. The
 * defaults therefore appear three times, in the no-argument constructor, the mask constructor and
 * serialize, and the three copies must agree. equals, hashCode and toString cover all eleven
 * fields.
 */
package com.jalsavik.aegissole.core.intent.pathquality;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PathPickerTuning {
    public static final Companion Companion = new Companion();
    /**
     * Built by the no-argument constructor, so it equals any instance decoded from an empty
     * structure, where seenMask stays 0 and every field takes its default.
     */
    public static final PathPickerTuning DEFAULT = new PathPickerTuning();
    public final int minBaselineSamples;
    public final int minChallengerSamples;
    public final int minThroughputSamples;
    public final double trialMaxDurationSeconds;
    public final double reevaluateIntervalSeconds;
    public final double backoffBaseSeconds;
    public final double backoffMaxSeconds;
    public final double sampleMaxAgeSeconds;
    public final double ttfbWinRatio;
    public final double throughputWinRatio;
    public final int ringCapacity;

    // Used by the serializer; fields whose bit is missing from seenMask take their defaults.
    public PathPickerTuning(int seenMask, int minBaselineSamples, int minChallengerSamples, int minThroughputSamples,
            double trialMaxDurationSeconds, double reevaluateIntervalSeconds, double backoffBaseSeconds,
            double backoffMaxSeconds, double sampleMaxAgeSeconds, double ttfbWinRatio, double throughputWinRatio,
            int ringCapacity) {
        // Bit n of seenMask stands for element index n, so the masks run 1, 2, 4 up to 1024 for
        // ringCapacity; for example a mask of 1024 keeps only the decoded ringCapacity and gives
        // the other ten fields their defaults.
        if ((seenMask & 1) == 0) {
            this.minBaselineSamples = 6;
        } else {
            this.minBaselineSamples = minBaselineSamples;
        }
        // No range check applies to any field, so a zero or negative count present in the input is
        // stored exactly as decoded.
        if ((seenMask & 2) == 0) {
            this.minChallengerSamples = 6;
        } else {
            this.minChallengerSamples = minChallengerSamples;
        }
        if ((seenMask & 4) == 0) {
            this.minThroughputSamples = 3;
        } else {
            this.minThroughputSamples = minThroughputSamples;
        }
        // From here the fields are doubles; an explicit 0.0 in the input is kept because its bit
        // is set, and the bit is the only thing that tells it apart from an absent field.
        if ((seenMask & 8) == 0) {
            this.trialMaxDurationSeconds = 900.0d;
        } else {
            this.trialMaxDurationSeconds = trialMaxDurationSeconds;
        }
        if ((seenMask & 16) == 0) {
            this.reevaluateIntervalSeconds = 300.0d;
        } else {
            this.reevaluateIntervalSeconds = reevaluateIntervalSeconds;
        }
        if ((seenMask & 32) == 0) {
            this.backoffBaseSeconds = 600.0d;
        } else {
            this.backoffBaseSeconds = backoffBaseSeconds;
        }
        if ((seenMask & 64) == 0) {
            this.backoffMaxSeconds = 3600.0d;
        } else {
            this.backoffMaxSeconds = backoffMaxSeconds;
        }
        if ((seenMask & 128) == 0) {
            this.sampleMaxAgeSeconds = 1800.0d;
        } else {
            this.sampleMaxAgeSeconds = sampleMaxAgeSeconds;
        }
        // These two ratio defaults are compared exactly in serialize, so the literals here must be
        // the same values used there or a default could be written out or dropped wrongly.
        if ((seenMask & 256) == 0) {
            this.ttfbWinRatio = 1.1d;
        } else {
            this.ttfbWinRatio = ttfbWinRatio;
        }
        if ((seenMask & 512) == 0) {
            this.throughputWinRatio = 0.9d;
        } else {
            this.throughputWinRatio = throughputWinRatio;
        }
        // If ringCapacity was read, its value is used as is; otherwise 32, the same default that
        // serialize treats as omittable.
        if ((seenMask & 1024) == 0) {
            this.ringCapacity = 32;
        } else {
            this.ringCapacity = ringCapacity;
        }
    }

    /**
     * Sets the same values the mask constructor gives with no bits set; a change to one default
     * must be made in that constructor and in serialize as well.
     */
    public PathPickerTuning() {
        this.minBaselineSamples = 6;
        this.minChallengerSamples = 6;
        this.minThroughputSamples = 3;
        this.trialMaxDurationSeconds = 900.0d;
        this.reevaluateIntervalSeconds = 300.0d;
        this.backoffBaseSeconds = 600.0d;
        this.backoffMaxSeconds = 3600.0d;
        this.sampleMaxAgeSeconds = 1800.0d;
        this.ttfbWinRatio = 1.1d;
        this.throughputWinRatio = 0.9d;
        this.ringCapacity = 32;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field's hash in
        // declaration order, so it covers exactly the fields that equals compares.
        return (((((((((((((((((((Integer.hashCode(this.minBaselineSamples) * 31) + Integer.hashCode(this.minChallengerSamples)) * 31) + Integer.hashCode(this.minThroughputSamples)) * 31) + Double.hashCode(this.trialMaxDurationSeconds)) * 31) + Double.hashCode(this.reevaluateIntervalSeconds)) * 31) + Double.hashCode(this.backoffBaseSeconds)) * 31) + Double.hashCode(this.backoffMaxSeconds)) * 31) + Double.hashCode(this.sampleMaxAgeSeconds)) * 31) + Double.hashCode(this.ttfbWinRatio)) * 31) + Double.hashCode(this.throughputWinRatio)) * 31) + Integer.hashCode(this.ringCapacity);
    }

    @Override
    public final String toString() {
        return "PathPickerTuning(minBaselineSamples=" + this.minBaselineSamples + ", minChallengerSamples=" + this.minChallengerSamples + ", minThroughputSamples=" + this.minThroughputSamples + ", trialMaxDurationSeconds=" + this.trialMaxDurationSeconds + ", reevaluateIntervalSeconds=" + this.reevaluateIntervalSeconds + ", backoffBaseSeconds=" + this.backoffBaseSeconds + ", backoffMaxSeconds=" + this.backoffMaxSeconds + ", sampleMaxAgeSeconds=" + this.sampleMaxAgeSeconds + ", ttfbWinRatio=" + this.ttfbWinRatio + ", throughputWinRatio=" + this.throughputWinRatio + ", ringCapacity=" + this.ringCapacity + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PathPickerTuning)) {
            return false;
        }
        PathPickerTuning pathPickerTuning = (PathPickerTuning) other;
        // Integers compare with ==, doubles with Double.compare, so NaN equals NaN and 0.0 differs
        // from -0.0, matching Double.hashCode above.
        return this.minBaselineSamples == pathPickerTuning.minBaselineSamples && this.minChallengerSamples == pathPickerTuning.minChallengerSamples && this.minThroughputSamples == pathPickerTuning.minThroughputSamples && Double.compare(this.trialMaxDurationSeconds, pathPickerTuning.trialMaxDurationSeconds) == 0 && Double.compare(this.reevaluateIntervalSeconds, pathPickerTuning.reevaluateIntervalSeconds) == 0 && Double.compare(this.backoffBaseSeconds, pathPickerTuning.backoffBaseSeconds) == 0 && Double.compare(this.backoffMaxSeconds, pathPickerTuning.backoffMaxSeconds) == 0 && Double.compare(this.sampleMaxAgeSeconds, pathPickerTuning.sampleMaxAgeSeconds) == 0 && Double.compare(this.ttfbWinRatio, pathPickerTuning.ttfbWinRatio) == 0 && Double.compare(this.throughputWinRatio, pathPickerTuning.throughputWinRatio) == 0 && this.ringCapacity == pathPickerTuning.ringCapacity;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // 11 is the element count; indices 0 to 10 must keep the same order as the switch
            // cases in deserialize, the mask bits in the constructor and the indices passed in
            // serialize.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.intent.pathquality.PathPickerTuning", INSTANCE, 11);
            // true marks each element optional, so input may omit any of them and the mask
            // constructor supplies the default.
            serialDescriptor.addElement("minBaselineSamples", true);
            serialDescriptor.addElement("minChallengerSamples", true);
            serialDescriptor.addElement("minThroughputSamples", true);
            serialDescriptor.addElement("trialMaxDurationSeconds", true);
            serialDescriptor.addElement("reevaluateIntervalSeconds", true);
            serialDescriptor.addElement("backoffBaseSeconds", true);
            serialDescriptor.addElement("backoffMaxSeconds", true);
            serialDescriptor.addElement("sampleMaxAgeSeconds", true);
            serialDescriptor.addElement("ttfbWinRatio", true);
            serialDescriptor.addElement("throughputWinRatio", true);
            // Last element, index 10, tracked by mask bit 1024.
            serialDescriptor.addElement("ringCapacity", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        /**
         * Reads elements in whatever order the decoder yields them into locals, then builds the
         * object once through the mask constructor.
         */
        @Override
        public final PathPickerTuning deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // The locals start at zero, but a zero reaches the object only when its bit is set,
            // that is, when the element was actually decoded.
            int seenMask = 0;
            int minBaselineSamples = 0;
            int minChallengerSamples = 0;
            int minThroughputSamples = 0;
            int ringCapacity = 0;
            double trialMaxDurationSeconds = 0.0;
            double reevaluateIntervalSeconds = 0.0;
            double backoffBaseSeconds = 0.0;
            double backoffMaxSeconds = 0.0;
            double sampleMaxAgeSeconds = 0.0;
            double ttfbWinRatio = 0.0;
            double throughputWinRatio = 0.0;
            boolean reading = true;
            while (reading) {
                // Elements may arrive in any order or repeat; each case stores by index and the
                // last occurrence wins, -1 ends the loop and any other unknown index throws
                // UnknownFieldException.
                int index = composite.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        minBaselineSamples = composite.decodeIntElement(descriptor, 0);
                        seenMask |= 1;
                        continue;
                    case 1:
                        minChallengerSamples = composite.decodeIntElement(descriptor, 1);
                        seenMask |= 2;
                        continue;
                    case 2:
                        minThroughputSamples = composite.decodeIntElement(descriptor, 2);
                        seenMask |= 4;
                        continue;
                    case 3:
                        trialMaxDurationSeconds = composite.decodeDoubleElement(descriptor, 3);
                        seenMask |= 8;
                        continue;
                    case 4:
                        reevaluateIntervalSeconds = composite.decodeDoubleElement(descriptor, 4);
                        seenMask |= 16;
                        continue;
                    case 5:
                        backoffBaseSeconds = composite.decodeDoubleElement(descriptor, 5);
                        seenMask |= 32;
                        continue;
                    case 6:
                        backoffMaxSeconds = composite.decodeDoubleElement(descriptor, 6);
                        seenMask |= 64;
                        continue;
                    case 7:
                        sampleMaxAgeSeconds = composite.decodeDoubleElement(descriptor, 7);
                        seenMask |= 128;
                        continue;
                    case 8:
                        ttfbWinRatio = composite.decodeDoubleElement(descriptor, 8);
                        seenMask |= 256;
                        continue;
                    case 9:
                        throughputWinRatio = composite.decodeDoubleElement(descriptor, 9);
                        seenMask |= 512;
                        continue;
                    case 10:
                        ringCapacity = composite.decodeIntElement(descriptor, 10);
                        seenMask |= 1024;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // Closes the structure before the object is built, after the decoder has signalled the
            // end with -1.
            composite.endStructure(descriptor);
            // All eleven locals are passed even when unread; the mask decides which of them are
            // kept.
            return new PathPickerTuning(seenMask, minBaselineSamples, minChallengerSamples, minThroughputSamples,
                    trialMaxDurationSeconds, reevaluateIntervalSeconds, backoffBaseSeconds, backoffMaxSeconds,
                    sampleMaxAgeSeconds, ttfbWinRatio, throughputWinRatio, ringCapacity);
        }

        // Fields equal to their defaults are written only when the format asks for defaults.
        public final void serialize(Encoder encoder, PathPickerTuning value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // shouldEncodeElementDefault is asked first; when it returns false, a value of exactly
            // 6 is left out and a reader restores it as the default.
            if (composite.shouldEncodeElementDefault(descriptor, 0) || value.minBaselineSamples != 6) {
                composite.encodeIntElement(descriptor, 0, value.minBaselineSamples);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.minChallengerSamples != 6) {
                composite.encodeIntElement(descriptor, 1, value.minChallengerSamples);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.minThroughputSamples != 3) {
                composite.encodeIntElement(descriptor, 2, value.minThroughputSamples);
            }
            // For doubles, Double.compare tests exact equality, so only a value that is exactly
            // 900.0 is treated as the default and skipped.
            if (composite.shouldEncodeElementDefault(descriptor, 3) || Double.compare(value.trialMaxDurationSeconds, 900.0d) != 0) {
                composite.encodeDoubleElement(descriptor, 3, value.trialMaxDurationSeconds);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 4) || Double.compare(value.reevaluateIntervalSeconds, 300.0d) != 0) {
                composite.encodeDoubleElement(descriptor, 4, value.reevaluateIntervalSeconds);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 5) || Double.compare(value.backoffBaseSeconds, 600.0d) != 0) {
                composite.encodeDoubleElement(descriptor, 5, value.backoffBaseSeconds);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 6) || Double.compare(value.backoffMaxSeconds, 3600.0d) != 0) {
                composite.encodeDoubleElement(descriptor, 6, value.backoffMaxSeconds);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 7) || Double.compare(value.sampleMaxAgeSeconds, 1800.0d) != 0) {
                composite.encodeDoubleElement(descriptor, 7, value.sampleMaxAgeSeconds);
            }
            // The test is exact: a ratio computed as 1.0 + 0.1 gives 1.1000000000000001, which
            // differs from 1.1d and is therefore written out.
            if (composite.shouldEncodeElementDefault(descriptor, 8) || Double.compare(value.ttfbWinRatio, 1.1d) != 0) {
                composite.encodeDoubleElement(descriptor, 8, value.ttfbWinRatio);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 9) || Double.compare(value.throughputWinRatio, 0.9d) != 0) {
                composite.encodeDoubleElement(descriptor, 9, value.throughputWinRatio);
            }
            // ringCapacity is omitted only when it is exactly 32 and the format does not ask for
            // defaults.
            if (composite.shouldEncodeElementDefault(descriptor, 10) || value.ringCapacity != 32) {
                composite.encodeIntElement(descriptor, 10, value.ringCapacity);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // The cast to PathPickerTuning throws ClassCastException when a value of another type
            // is passed.
            serialize(encoder, (PathPickerTuning) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // One serializer per element in descriptor order: three ints, seven doubles, then an
            // int for ringCapacity.
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
            return new KSerializer[]{intSerializer, intSerializer, intSerializer, doubleSerializer, doubleSerializer, doubleSerializer, doubleSerializer, doubleSerializer, doubleSerializer, doubleSerializer, intSerializer};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the single $serializer instance that carries the eleven-element descriptor.
            return $serializer.INSTANCE;
        }
    }
}
