/*
 * Wraps a list of host rows for kotlinx.serialization, with the list as a single optional element
 * that falls back to an empty list. The static hostRowSerializers array holds one list serializer
 * built on HostRow's serializer. childSerializers, deserialize and serialize all take element 0's
 * serializer from that array, so each row inside follows HostRow's own rules. An absent list
 * becomes EmptyList.INSTANCE through the mask constructor, and a list equal to that empty default
 * is left off the wire unless the encoder asks for defaults.
 */
package com.jalsavik.aegissole.core.residential.net;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** List of hosts; empty when the field is absent. */
@Serializable
public final class HostsResponse {

    /**
     * Raw List whose items are HostRow values when filled by the serializer; after decoding it is
     * never null, since absence yields the empty list.
     */
    public final List hosts;

    /** Used by the serializer; {@code seen} marks whether the list was present. */
    public HostsResponse(int seen, List hosts) {
        // Bit 0 is the only bit. When it is clear, the hosts argument, still null from
        // deserialize, is ignored and the shared empty list is used.
        if ((seen & 1) == 0) {
            this.hosts = EmptyList.INSTANCE;
            return;
        }
        this.hosts = hosts;
    }

    /** Serializer for the wire form of {@link HostsResponse}. */
    @SuppressWarnings("rawtypes")
    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        @Override
        public void serialize(final Encoder encoder, final Object value) {
            this.serialize(encoder, (HostsResponse) value);
        }

        public static final int $stable = 8;

        @Override
        public final KSerializer[] childSerializers() {
            // Reads the shared static array, so the descriptor's element and the decode and encode
            // paths all use one list serializer.
            final KSerializer list = HostsResponse.hostRowSerializers[0];
            return new KSerializer[] { list,  };
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }


        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.residential.net.HostsResponse", INSTANCE, 1);
            // Optional element, so a body with no hosts key decodes without error.
            generated.addElement("hosts", true);
            descriptor = generated;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final HostsResponse deserialize(final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            final var descriptor = $serializer.descriptor;
            final var decoder2 = decoder.beginStructure(descriptor);
            final var hostRowSerializers = HostsResponse.hostRowSerializers;
            List hosts = null;
            var flags = 0;
            var running = true;
            while (running) {
                final var index = decoder2.decodeElementIndex(descriptor);
                switch (index) {
                    case -1 -> running = false;
                    case 0 -> {
                        // The current value is passed as the old value, and a second hosts element
                        // replaces the first; flags is set to 1 directly because there is only one
                        // element.
                        hosts = (List) decoder2.decodeSerializableElement(descriptor, 0, hostRowSerializers[0], hosts);
                        flags = 1;
                    }
                    default -> throw new UnknownFieldException(index);
                }
            }
            decoder2.endStructure(descriptor);
            return new HostsResponse(flags, hosts);
        }

        public final void serialize(final Encoder encoder, final HostsResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final var descriptor = $serializer.descriptor;
            final var encoder2 = encoder.beginStructure(descriptor);
            if (encoder2.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(value.hosts, EmptyList.INSTANCE)) {
                // Written only if the encoder encodes defaults or the list differs from the empty
                // default, so an empty list is normally omitted and reads back as empty.
                encoder2.encodeSerializableElement(descriptor, 0, HostsResponse.hostRowSerializers[0], value.hosts);
            }
            encoder2.endStructure(descriptor);
        }
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof HostsResponse)) return false;
        HostsResponse response = (HostsResponse) other;
        if (!Intrinsics.areEqual(this.hosts, response.hosts)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Delegates to the list's hashCode, in line with equals, which compares the lists.
        var result = hosts.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        var sb = new StringBuilder();
        sb.append("HostsResponse(");
        sb.append("hosts=");
        sb.append(hosts);
        sb.append(')');
        return sb.toString();
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final Companion Companion = new Companion();
    /**
     * One-element array used as the serializer for element 0; ArrayListSerializer wraps HostRow's
     * serializer and produces an ArrayList when decoding.
     */
    public static final KSerializer[] hostRowSerializers = new KSerializer[] { new ArrayListSerializer(HostRow.$serializer.INSTANCE),  };
}
