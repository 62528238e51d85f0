/*
 * Holds one country entry (its code, its name and a node count) and converts it to and from any
 * kotlinx.serialization format. The nested serializer reads elements in whatever order the decoder
 * yields them and records each one seen in a bitmask. It hands that mask to the four-argument
 * constructor, which fills in "" or 0 for anything absent. Writing leaves out properties still at
 * those defaults unless the format requests them, so a row read back from its own output compares
 * equal to the original.
 */
package com.jalsavik.aegissole.core.residential.net;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import app.core.MiscUtils;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class CountryRow
{
    public static final Companion Companion = new Companion();

    public final String country;

    public final String countryCode;

    public final int nodeCount;

    public static final class $serializer implements GeneratedSerializer
    {
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        public static final $serializer INSTANCE;

        private $serializer()
        {
        }

        static
        {
            INSTANCE = new $serializer();
            // Three elements are declared, and each addElement call takes the next index:
            // country_code is 0, country 1 and node_count 2, which differs from the Java field
            // order. deserialize and serialize switch on these indices, so reordering the calls
            // changes which wire name maps to which field. The true flag marks every element
            // optional.
            var generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.residential.net.CountryRow", INSTANCE, 3);
            generatedSerialDescriptor.addElement("country_code", true);
            generatedSerialDescriptor.addElement("country", true);
            generatedSerialDescriptor.addElement("node_count", true);
            descriptor = generatedSerialDescriptor;
        }

        @Override
        public final SerialDescriptor getDescriptor()
        {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers()
        {
            // Entries must line up with the descriptor indices: two strings for country_code and
            // country, then an int for node_count.
            var stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, IntSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers()
        {
            // CountryRow has no type parameters, so there are no serializers to supply.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final CountryRow deserialize(Decoder decoder) {
            String country = null;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            var serialDescriptor = descriptor;
            var beginStructure = decoder.beginStructure(serialDescriptor);
            // Bit 1 is set for country_code, 2 for country and 4 for node_count; for example,
            // input carrying only country and node_count leaves seenFields at 6.
            int seenFields = 0;
            boolean reading = true;
            int nodeCount = 0;
            String countryCode = null;
            while (reading) {
                // The decoder returns -1 once the structure has no more elements, which ends the
                // loop; an index outside 0..2 throws UnknownFieldException. A repeated index
                // overwrites the earlier value.
                var index = beginStructure.decodeElementIndex(serialDescriptor);
                if (index != -1) {
                    if (index == 0) {
                        countryCode = beginStructure.decodeStringElement(serialDescriptor, 0);
                        seenFields |= 1;
                    } else if (index == 1) {
                        country = beginStructure.decodeStringElement(serialDescriptor, 1);
                        seenFields |= 2;
                    } else {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        nodeCount = beginStructure.decodeIntElement(serialDescriptor, 2);
                        seenFields |= 4;
                    }
                } else {
                    reading = false;
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // Argument order is mask, nodeCount, countryCode, country, matching the constructor's
            // parameter list rather than the serial order.
            return new CountryRow(seenFields, nodeCount, countryCode, country);
        }

        public final void serialize(Encoder encoder, CountryRow countryRow) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(countryRow, "value");
            var serialDescriptor = descriptor;
            var beginStructure = encoder.beginStructure(serialDescriptor);
            // Properties still holding their default value are skipped unless the format asks for defaults.
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(countryRow.countryCode, "")) {
                beginStructure.encodeStringElement(serialDescriptor, 0, countryRow.countryCode);
            }
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(countryRow.country, "")) {
                beginStructure.encodeStringElement(serialDescriptor, 1, countryRow.country);
            }
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || countryRow.nodeCount != 0) {
                beginStructure.encodeIntElement(serialDescriptor, 2, countryRow.nodeCount);
            }
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (CountryRow) value);
        }
    }

    public static final class Companion {
        /**
         * Returns the single shared serializer instance, which callers pass to a format's encode
         * or decode functions for CountryRow.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Each bit of seenFields marks a property present in the input; missing ones get their defaults.
    public CountryRow(int seenFields, int nodeCount, String countryCode, String country) {
        // With seenFields 6 this test finds bit 1 clear, so countryCode becomes "" even though the
        // argument is null.
        if ((seenFields & 1) == 0) {
            this.countryCode = "";
        } else {
            this.countryCode = countryCode;
        }
        if ((seenFields & 2) == 0) {
            this.country = "";
        } else {
            this.country = country;
        }
        if ((seenFields & 4) == 0) {
            this.nodeCount = 0;
        } else {
            this.nodeCount = nodeCount;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CountryRow)) {
            return false;
        }
        var countryRow = (CountryRow)other;
        return Intrinsics.areEqual(this.countryCode, countryRow.countryCode)
            && Intrinsics.areEqual(this.country, countryRow.country)
            && this.nodeCount == countryRow.nodeCount;
    }

    @Override
    public final int hashCode() {
        // Built from the same three properties that equals compares. nodeCount's hash is added to
        // whatever HashUtils.combineHash returns when given the code's hash times 31, the
        // multiplier 31 and the country name.
        return Integer.hashCode(this.nodeCount) + HashUtils.combineHash(this.countryCode.hashCode() * 31, 31, this.country);
    }

    @Override
    public final String toString() {
        // Labels the values countryCode=, country= and nodeCount= after the CountryRow( prefix;
        // MiscUtils.appendIntString receives the builder, the count and the closing parenthesis.
        return MiscUtils.appendIntString(new StringBuilder("CountryRow(countryCode=").append(this.countryCode).append(", country=").append(this.country)
                .append(", nodeCount="), this.nodeCount, ")");
    }
}
