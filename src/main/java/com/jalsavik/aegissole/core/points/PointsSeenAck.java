/*
 * Carries a single boolean, ok, which maps to the key "ok" with kotlinx.serialization and defaults
 * to true. The serializer writes the key only when ok is false or when the format asks for
 * defaults. Reading a structure without the key yields ok = true through the masked constructor,
 * so an empty object and {"ok":true} decode to equal values.
 */
package com.jalsavik.aegissole.core.points;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PointsSeenAck {
    public static final Companion Companion = new Companion();

    public final boolean ok;

    /**
     * Singleton serializer with one optional element at index 0.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.points.PointsSeenAck", INSTANCE, 1);
            // The true flag marks "ok" as optional, so its absence is not an error.
            serialDescriptor.addElement("ok", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            return new KSerializer[]{BooleanSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public PointsSeenAck deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder inputOwn = decoder.beginStructure(serialDescriptor);
            // ok starts false but is ignored unless seen is set, in which case the constructor
            // applies the true default instead.
            boolean ok = false;
            boolean reading = true;
            int seen = 0;
            while (reading) {
                int index = inputOwn.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else {
                    // Only index 0 exists, so any other index from the decoder raises
                    // UnknownFieldException; a repeated key keeps its last value.
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    ok = inputOwn.decodeBooleanElement(serialDescriptor, 0);
                    seen = 1;
                }
            }
            inputOwn.endStructure(serialDescriptor);
            return new PointsSeenAck(seen, ok);
        }

        public void serialize(Encoder encoder, PointsSeenAck value) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder outputOwn = encoder.beginStructure(serialDescriptor);
            // The default value is written only when the format asks for defaults.
            if (outputOwn.shouldEncodeElementDefault(serialDescriptor, 0) || !value.ok) {
                CompositeEncoder encoderImpl = outputOwn;
                encoderImpl.encodeBooleanElement(serialDescriptor, 0, value.ok);
            }
            outputOwn.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PointsSeenAck) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final kotlinx.serialization.KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Bit 0 of seen0 marks whether "ok" was present; it defaults to true.
    public PointsSeenAck(int seen0, boolean ok) {
        if ((seen0 & 1) == 0) {
            this.ok = true;
        } else {
            this.ok = ok;
        }
    }

    /**
     * Equality and hash depend on ok alone, so any two instances with the same flag compare equal
     * and hash alike.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PointsSeenAck)) {
            return false;
        }
        return this.ok == ((PointsSeenAck) other).ok;
    }

    public int hashCode() {
        return Boolean.hashCode(this.ok);
    }

    public String toString() {
        return "PointsSeenAck(ok=" + this.ok + ")";
    }
}
