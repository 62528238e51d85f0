/*
 * Holds one points ledger row: id, kind, points, state, creation time and availability time.
 * Companion.serializer() returns the kotlinx.serialization serializer for the row. Decoding reads
 * elements in whatever order the format reports them and sets one bit per field read in a mask. It
 * then passes the values and the mask to the masked constructor, which puts "", 0 or null in any
 * field whose bit is clear. Encoding works the other way: it skips a field equal to that default
 * unless the encoder asks for defaults. Indices 0 to 5 tie together the descriptor, the decode
 * switch, the encode calls and the mask bits.
 */
package com.jalsavik.aegissole.core.points;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * One row of the ledger.
 */
@Serializable
public final class PointsLedgerEntry {

    /**
     * Static entry point for the serializer; callers get the KSerializer through
     * Companion.serializer() rather than by reaching for $serializer.
     */
    public static final Companion Companion = new Companion();

    public final String id;

    public final String kind;

    public final int points;

    public final String state;

    /**
     * Serialized under created_at; holds "" when the input lacks that element.
     */
    public final String createdAt;

    /**
     * The only nullable field: its element serializer is wrapped with getNullable, and null is its
     * value when the input lacks available_at.
     */
    public final String availableAt;

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private $serializer() {}

        /**
         * Built once in the static block; the order of addElement calls fixes the indices 0 to 5
         * used by deserialize and serialize.
         */
        private static final SerialDescriptor descriptor;
        public static final int $stable = 8;

        static {
            PluginGeneratedSerialDescriptor d = new PluginGeneratedSerialDescriptor(
                    "com.jalsavik.aegissole.core.points.PointsLedgerEntry",
                    INSTANCE, 6);
            // The true argument marks each element optional, so an input without it decodes to the
            // constructor's default instead of failing.
            d.addElement("id", true);
            d.addElement("kind", true);
            d.addElement("points", true);
            d.addElement("state", true);
            // created_at and available_at are the wire names for createdAt and availableAt.
            d.addElement("created_at", true);
            d.addElement("available_at", true);
            descriptor = d;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // One serializer per element in index order; slot 5 is nullable, so an explicit null
            // is accepted for availableAt.
            return new KSerializer[] {
                    StringSerializer.INSTANCE,
                    StringSerializer.INSTANCE,
                    IntSerializer.INSTANCE,
                    StringSerializer.INSTANCE,
                    StringSerializer.INSTANCE,
                    BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)
            };
        }

        @Override
        public final PointsLedgerEntry deserialize(Decoder decoder) {
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder dec = decoder.beginStructure(desc);

            // Bit values: 1 id, 2 kind, 4 points, 8 state, 16 created_at, 32 available_at. For
            // example, input holding only id and points leaves the mask at 5.
            int bitMask = 0;
            String id = null;
            String kind = null;
            int points = 0;
            String state = null;
            String createdAt = null;
            String availableAt = null;

            boolean more = true;
            while (more) {
                // Gives the next element's index in descriptor numbering, or -1 at the end of the
                // object, so the loop keeps reading until -1 in whatever order the elements
                // arrive.
                int i = dec.decodeElementIndex(desc);
                switch (i) {
                    case -1: more = false; break;
                    case 0:
                        id = dec.decodeStringElement(desc, 0);
                        bitMask |= 1; break;
                    case 1:
                        kind = dec.decodeStringElement(desc, 1);
                        bitMask |= 2; break;
                    case 2:
                        points = dec.decodeIntElement(desc, 2);
                        bitMask |= 4; break;
                    case 3:
                        state = dec.decodeStringElement(desc, 3);
                        bitMask |= 8; break;
                    case 4:
                        createdAt = dec.decodeStringElement(desc, 4);
                        bitMask |= 16; break;
                    case 5:
                        // Decoded through the nullable path so a null value is stored as null; the
                        // current availableAt is passed in as the previous value.
                        availableAt = (String) dec.decodeNullableSerializableElement(
                                desc, 5, StringSerializer.INSTANCE, availableAt);
                        bitMask |= 32; break;
                    // Any index outside 0 to 5 ends decoding with UnknownFieldException.
                    default: throw new UnknownFieldException(i);
                }
            }
            // The structure is closed before the entry is built, after the loop has seen -1.
            dec.endStructure(desc);
            return new PointsLedgerEntry(bitMask, points, id, kind, state, createdAt, availableAt);
        }

        public final void serialize(Encoder encoder, PointsLedgerEntry self) {
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder enc = encoder.beginStructure(desc);
            // Each element is written only when the encoder encodes defaults or the value differs
            // from the constructor default. With defaults off, an id of "" is left out and decodes
            // back to "".
            if (enc.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(self.id, ""))
                enc.encodeStringElement(desc, 0, self.id);
            if (enc.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(self.kind, ""))
                enc.encodeStringElement(desc, 1, self.kind);
            if (enc.shouldEncodeElementDefault(desc, 2) || self.points != 0)
                enc.encodeIntElement(desc, 2, self.points);
            if (enc.shouldEncodeElementDefault(desc, 3) || !Intrinsics.areEqual(self.state, ""))
                enc.encodeStringElement(desc, 3, self.state);
            if (enc.shouldEncodeElementDefault(desc, 4) || !Intrinsics.areEqual(self.createdAt, ""))
                enc.encodeStringElement(desc, 4, self.createdAt);
            // A null availableAt is skipped under the same rule, so decoding the output rebuilds
            // an equal entry.
            if (enc.shouldEncodeElementDefault(desc, 5) || self.availableAt != null)
                enc.encodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, self.availableAt);
            enc.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped serializer contract; a value of another type throws
            // ClassCastException at the cast.
            serialize(encoder, (PointsLedgerEntry) value);
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            // The type has no type parameters, so the array is empty.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    // Used by the serializer: each bit of seen marks a field that was present; absent fields get their defaults.
    public PointsLedgerEntry(int seen,
                             int points,
                             String id,
                             String kind,
                             String state,
                             String createdAt,
                             String availableAt) {
        // Example: with seen 5, id and points keep the passed values, kind, state and createdAt
        // become "", and availableAt becomes null.
        if ((seen & 1) == 0) this.id = ""; else this.id = id;
        if ((seen & 2) == 0) this.kind = ""; else this.kind = kind;
        if ((seen & 4) == 0) this.points = 0; else this.points = points;
        if ((seen & 8) == 0) this.state = ""; else this.state = state;
        if ((seen & 16) == 0) this.createdAt = ""; else this.createdAt = createdAt;
        if ((seen & 32) == 0) this.availableAt = null; else this.availableAt = availableAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PointsLedgerEntry)) return false;
        PointsLedgerEntry that = (PointsLedgerEntry) other;
        // Compares all six fields; areEqual handles a null availableAt on either side.
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.kind, that.kind)) return false;
        if (this.points != that.points) return false;
        if (!Intrinsics.areEqual(this.state, that.state)) return false;
        if (!Intrinsics.areEqual(this.createdAt, that.createdAt)) return false;
        if (!Intrinsics.areEqual(this.availableAt, that.availableAt)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode directly on id, kind, state and createdAt, so it relies on those being
        // non-null; only availableAt gets a null check.
        int result = this.id.hashCode();
        result = 31 * result + this.kind.hashCode();
        result = 31 * result + Integer.hashCode(this.points);
        result = 31 * result + this.state.hashCode();
        result = 31 * result + this.createdAt.hashCode();
        String a = this.availableAt;
        result = 31 * result + (a == null ? 0 : a.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "PointsLedgerEntry(id=" + id + ", kind=" + kind + ", points="
                + points + ", state=" + state + ", createdAt=" + createdAt
                + ", availableAt=" + availableAt + ")";
    }
}
