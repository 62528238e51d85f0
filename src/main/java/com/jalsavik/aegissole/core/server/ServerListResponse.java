/*
 * Represents a server catalog answer: the list of servers, an optional list of gated servers and
 * an optional default server id, convertible to and from kotlinx.serialization formats.
 * deserialize collects elements into locals and passes a mask of the ones it read to the
 * constructor. The constructor requires servers and fills in an empty list or null for the other
 * two when they are absent. serialize always writes servers and writes the optional elements only
 * when they differ from those defaults or the format asks for defaults, so an encoded response
 * decodes back to an equal one.
 */
package com.jalsavik.aegissole.core.server;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Server catalog response.
 */
@Serializable
public final class ServerListResponse {

    public static final Companion Companion = new Companion();
    /**
     * Three slots matching descriptor indices. Slots 0 and 1 hold list serializers and slot 2
     * stays null, because the nullable String serializer is supplied directly wherever
     * defaultServerId is handled.
     */
    public static final KSerializer[] serializers;
    public final String defaultServerId;
    /**
     * Decoded with the same ServerConfig list serializer as servers; EmptyList.INSTANCE when the
     * key is absent.
     */
    public final List gatedServers;
    public final List<ServerConfig> servers;

    static {
        KSerializer[] elementSerializers = new KSerializer[3];
        ServerConfig.$serializer serverConfigSerializer = ServerConfig.$serializer.INSTANCE;
        elementSerializers[0] = new ArrayListSerializer(serverConfigSerializer);
        elementSerializers[1] = new ArrayListSerializer(serverConfigSerializer);
        serializers = elementSerializers;
    }
    
    /**
     * Bit 0 marks servers, bit 1 gatedServers and bit 2 defaultServerId. Input holding only
     * gatedServers gives mask 2, and 2 & 1 = 0, so construction fails; input holding only servers
     * gives mask 1, leaving gatedServers empty and defaultServerId null.
     */
    public ServerListResponse(int mask, List servers, List gatedServers, String defaultServerId) {
        // Bit 0 marks the required servers field
        if ((mask & 1) != 1) {
            // Always throws, naming the missing servers element from the descriptor.
            PluginExceptionsKt.throwMissingFieldException(mask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.servers = servers;
        if ((mask & 2) == 0) {
            this.gatedServers = EmptyList.INSTANCE;
        } else {
            this.gatedServers = gatedServers;
        }
        if ((mask & 4) == 0) {
            this.defaultServerId = null;
        } else {
            this.defaultServerId = defaultServerId;
        }
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServerListResponse)) {
            return false;
        }
        ServerListResponse response = (ServerListResponse) obj;
        List list = response.servers;
        if (!Intrinsics.areEqual(this.servers, list)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gatedServers, response.gatedServers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.defaultServerId, response.defaultServerId)) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Starts from 31 times the servers hash, folds in gatedServers through HashUtils, then
        // adds the id hash, or 0 when the id is null.
        int result = HashUtils.hashWithObject(this.gatedServers, this.servers.hashCode() * 31, 31);
        String str = this.defaultServerId;
        return result + (str == null ? 0 : str.hashCode());
    }
    
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ServerListResponse(servers=");
        sb.append(this.servers);
        sb.append(", gatedServers=");
        sb.append(this.gatedServers);
        sb.append(", defaultServerId=");
        return MiscUtils.appendTwoStrings(sb, this.defaultServerId, ")");
    }

    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;
        public static final int $stable;

        static {
            $stable = 8;
            INSTANCE = new $serializer();
            // Only servers is marked required with false; the other two carry true, matching the
            // defaults the constructor fills in.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.server.ServerListResponse", INSTANCE, 3);
            generatedSerialDescriptor.addElement("servers", false);
            generatedSerialDescriptor.addElement("gatedServers", true);
            generatedSerialDescriptor.addElement("defaultServerId", true);
            descriptor = generatedSerialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] elementSerializers = serializers;
            // Order must match descriptor indices 0 to 2 for the encoder and decoder to pair each
            // element with its serializer.
            return new KSerializer[]{elementSerializers[0], elementSerializers[1], BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        private $serializer() {
        }

        @Override
        public final ServerListResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            KSerializer[] elementSerializers = serializers;

            List servers = null;
            int seenMask = 0;
            boolean decoding = true;
            List gatedServers = null;
            String defaultServerId = null;
            // Reads until decodeElementIndex returns -1. An index above 2 throws
            // UnknownFieldException, and each bit set records that its element appeared.
            while (decoding) {
                int index = compositeDecoder.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        servers = (List) compositeDecoder.decodeNullableSerializableElement(descriptor, 0, elementSerializers[0], servers);
                        seenMask |= 1;
                        break;
                    case 1:
                        gatedServers = (List) compositeDecoder.decodeNullableSerializableElement(descriptor, 1, elementSerializers[1], gatedServers);
                        seenMask |= 2;
                        break;
                    case 2:
                        defaultServerId = (String) compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, defaultServerId);
                        seenMask |= 4;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            compositeDecoder.endStructure(descriptor);
            // A missing servers element is caught only in the constructor, through bit 0 of the
            // mask.
            return new ServerListResponse(seenMask, servers, gatedServers, defaultServerId);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, ServerListResponse response) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(response, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            KSerializer[] elementSerializers = serializers;
            KSerializer serializer = elementSerializers[0];
            List servers = response.servers;
            // servers is always written because decoding requires it.
            CompositeEncoder encoderImpl = compositeEncoder;
            encoderImpl.encodeSerializableElement(serialDescriptor, 0, serializer, servers);

            boolean encodeGatedDefault = encoderImpl.shouldEncodeElementDefault(serialDescriptor, 1);
            List gatedServers = response.gatedServers;
            // Any empty gatedServers list equals EmptyList.INSTANCE, so it is skipped unless
            // defaults are requested, and it comes back as EmptyList.INSTANCE on decoding.
            if (encodeGatedDefault || !Intrinsics.areEqual(gatedServers, EmptyList.INSTANCE)) {
                encoderImpl.encodeSerializableElement(serialDescriptor, 1, elementSerializers[1], response.gatedServers);
            }

            boolean encodeIdDefault = encoderImpl.shouldEncodeElementDefault(serialDescriptor, 2);
            String defaultServerId = response.defaultServerId;
            // A null id is skipped unless defaults are requested; its absence decodes back to
            // null.
            if (encodeIdDefault || defaultServerId != null) {
                encoderImpl.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, response.defaultServerId);
            }

            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface method; an argument of any other type throws
            // ClassCastException.
            serialize(encoder, (ServerListResponse) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the single serializer instance created in its static block.
            return $serializer.INSTANCE;
        }
    }
}
