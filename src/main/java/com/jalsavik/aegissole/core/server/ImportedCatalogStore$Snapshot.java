/*
 * Records an imported server catalog for storage: the owner, the visible and gated server lists,
 * an optional default server id and two timestamps, with kotlinx.serialization support for writing
 * it and reading it back. Code that builds a snapshot directly uses the six-argument constructor.
 * deserialize instead collects elements into locals, tracks each one read as a bit in a mask, and
 * hands the mask to the other constructor, which rejects input missing ownerId, servers,
 * manifestGeneratedAt or importedAt. An absent gatedServers becomes an empty list and an absent
 * defaultServerId becomes null. The static serializers array supplies the list serializers that
 * childSerializers, deserialize and serialize share.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Persisted snapshot of an imported server catalog.
 */
@Serializable
public final class ImportedCatalogStore$Snapshot {
    public static final Companion Companion = new Companion();
    /**
     * Six slots, one per descriptor element, of which only slots 1 and 2 are filled; the other
     * elements use serializers named directly where each is handled.
     */
    public static final KSerializer[] serializers;
    public final String defaultServerId;
    /**
     * An empty list rather than null when the stored input has no gatedServers key.
     */
    public final List<ServerConfig> gatedServers;
    /**
     * Required on decoding through bit 5, with no default.
     */
    public final long importedAt;
    /**
     * Required on decoding through bit 4; the 0 that deserialize starts from is replaced by the
     * decoded value whenever the mask check passes.
     */
    public final long manifestGeneratedAt;
    public final String ownerId;
    public final List<ServerConfig> servers;

    static {
        KSerializer[] elementSerializers = new KSerializer[6];
        ServerConfig.$serializer serverConfigSerializer = ServerConfig.$serializer.INSTANCE;
        // Both list slots wrap ServerConfig's serializer in an ArrayListSerializer, one for each
        // list element.
        elementSerializers[1] = new ArrayListSerializer(serverConfigSerializer);
        elementSerializers[2] = new ArrayListSerializer(serverConfigSerializer);
        serializers = elementSerializers;
    }
    
    /**
     * Used by deserialize, with mask bits 0 ownerId, 1 servers, 2 gatedServers, 3 defaultServerId,
     * 4 manifestGeneratedAt and 5 importedAt. A stored snapshot without importedAt gives mask
     * 1|2|16 = 19, and 19 & 51 = 19, not 51, so construction fails.
     */
    public ImportedCatalogStore$Snapshot(int mask, String ownerId, List servers, List gatedServers, String defaultServerId, long manifestGeneratedAt, long importedAt) {
        // Bits 0, 1, 4 and 5 mark the required fields
        if ((mask & 51) != 51) {
            // Always throws, listing the required element names absent from the mask as taken from
            // the descriptor.
            PluginExceptionsKt.throwMissingFieldException(mask, 51, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.ownerId = ownerId;
        this.servers = servers;
        if ((mask & 4) == 0) {
            // EmptyList.INSTANCE equals any other empty List, which serialize relies on when it
            // decides to omit gatedServers.
            this.gatedServers = EmptyList.INSTANCE;
        } else {
            this.gatedServers = gatedServers;
        }
        if ((mask & 8) == 0) {
            this.defaultServerId = null;
        } else {
            this.defaultServerId = defaultServerId;
        }
        this.manifestGeneratedAt = manifestGeneratedAt;
        this.importedAt = importedAt;
    }
    
    /**
     * For building a snapshot in code; only servers and gatedServers are checked, and
     * checkNotNullParameter throws at once if either is null.
     */
    public ImportedCatalogStore$Snapshot(String ownerId, List servers, List gatedServers, String defaultServerId, long manifestGeneratedAt, long importedAt) {
        Intrinsics.checkNotNullParameter(servers, "servers");
        Intrinsics.checkNotNullParameter(gatedServers, "gatedServers");
        this.ownerId = ownerId;
        this.servers = servers;
        this.gatedServers = gatedServers;
        this.defaultServerId = defaultServerId;
        this.manifestGeneratedAt = manifestGeneratedAt;
        this.importedAt = importedAt;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportedCatalogStore$Snapshot)) {
            return false;
        }
        ImportedCatalogStore$Snapshot snapshot = (ImportedCatalogStore$Snapshot) obj;
        String otherOwnerId = snapshot.ownerId;
        if (!Intrinsics.areEqual(this.ownerId, otherOwnerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.servers, snapshot.servers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gatedServers, snapshot.gatedServers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.defaultServerId, snapshot.defaultServerId)) {
            return false;
        }
        if (this.manifestGeneratedAt != snapshot.manifestGeneratedAt) {
            return false;
        }
        return this.importedAt == snapshot.importedAt;
    }
    
    @Override
    public final int hashCode() {
        // Combines the fields through HashUtils in the same order that equals checks them, using 0
        // for a null defaultServerId and Long.hashCode for importedAt.
        int result = HashUtils.hashWithObject(this.servers, this.ownerId.hashCode() * 31, 31);
        String defaultId = this.defaultServerId;
        return Long.hashCode(this.importedAt) + HashUtils.hashWithLong((HashUtils.hashWithObject(this.gatedServers, result, 31) + (defaultId == null ? 0 : defaultId.hashCode())) * 31, 31, this.manifestGeneratedAt);
    }
    
    @Override
    public final String toString() {
        return "Snapshot(ownerId=" + this.ownerId + ", servers=" + this.servers + ", gatedServers=" + this.gatedServers + ", defaultServerId=" + this.defaultServerId + ", manifestGeneratedAt=" + this.manifestGeneratedAt + ", importedAt=" + this.importedAt + ")";
    }

    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;
        public static final int $stable;

        static {
            $stable = 8;
            INSTANCE = new $serializer();

            // The serial name uses a dot before Snapshot where the Java class name has '$'. The
            // element names are the camelCase field names, and the false and true flags mark which
            // elements the constructor requires.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.server.ImportedCatalogStore.Snapshot", INSTANCE, 6);
            generatedSerialDescriptor.addElement("ownerId", false);
            generatedSerialDescriptor.addElement("servers", false);
            generatedSerialDescriptor.addElement("gatedServers", true);
            generatedSerialDescriptor.addElement("defaultServerId", true);
            generatedSerialDescriptor.addElement("manifestGeneratedAt", false);
            generatedSerialDescriptor.addElement("importedAt", false);
            descriptor = generatedSerialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] elementSerializers = serializers;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Order follows descriptor indices 0 to 5: the owner string, the two list serializers,
            // a nullable string for defaultServerId and two longs.
            return new KSerializer[]{stringSerializer, elementSerializers[1], elementSerializers[2], BuiltinSerializersKt.getNullable(stringSerializer), LongSerializer.INSTANCE, LongSerializer.INSTANCE};
        }

        private $serializer() {
        }

        @Override
        public final ImportedCatalogStore$Snapshot deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            KSerializer[] elementSerializers = serializers;

            List servers = null;
            List gatedServers = null;
            String defaultServerId = null;
            long importedAt = 0;
            int seenMask = 0;

            long manifestGeneratedAt = 0;
            String ownerId = null;
            boolean decoding = true;
            // Decodes elements in the order the input supplies them until decodeElementIndex
            // returns -1. Each read overwrites its local and sets its bit, and an index above 5
            // throws UnknownFieldException.
            while (decoding) {
                int index = compositeDecoder.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        ownerId = compositeDecoder.decodeStringElement(descriptor, 0);
                        seenMask |= 1;
                        break;
                    case 1:
                        servers = (List) compositeDecoder.decodeNullableSerializableElement(descriptor, 1, elementSerializers[1], servers);
                        seenMask |= 2;
                        break;
                    case 2:
                        gatedServers = (List) compositeDecoder.decodeNullableSerializableElement(descriptor, 2, elementSerializers[2], gatedServers);
                        seenMask |= 4;
                        break;
                    case 3:
                        defaultServerId = (String) compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, defaultServerId);
                        seenMask |= 8;
                        break;
                    case 4:
                        manifestGeneratedAt = compositeDecoder.decodeLongElement(descriptor, 4);
                        seenMask |= 16;
                        break;
                    case 5:
                        importedAt = compositeDecoder.decodeLongElement(descriptor, 5);
                        seenMask |= 32;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            compositeDecoder.endStructure(descriptor);
            return new ImportedCatalogStore$Snapshot(seenMask, ownerId, servers, gatedServers, defaultServerId, manifestGeneratedAt, importedAt);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, ImportedCatalogStore$Snapshot snapshot) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(snapshot, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            CompositeEncoder encoderImpl = compositeEncoder;
            encoderImpl.encodeStringElement(serialDescriptor, 0, snapshot.ownerId);
            KSerializer[] elementSerializers = serializers;
            encoderImpl.encodeSerializableElement(serialDescriptor, 1, elementSerializers[1], snapshot.servers);
            // An empty gatedServers is omitted unless defaults are requested; decoding then
            // restores EmptyList.INSTANCE, which equals the original empty list, so the round trip
            // keeps equality.
            boolean encodeGatedDefault = encoderImpl.shouldEncodeElementDefault(serialDescriptor, 2);
            List gatedServers = snapshot.gatedServers;
            if (encodeGatedDefault || !Intrinsics.areEqual(gatedServers, EmptyList.INSTANCE)) {
                encoderImpl.encodeSerializableElement(serialDescriptor, 2, elementSerializers[2], snapshot.gatedServers);
            }

            boolean encodeIdDefault = encoderImpl.shouldEncodeElementDefault(serialDescriptor, 3);
            String defaultServerId = snapshot.defaultServerId;
            // A null defaultServerId is omitted unless defaults are requested; its absence decodes
            // back to null.
            if (encodeIdDefault || defaultServerId != null) {
                encoderImpl.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, snapshot.defaultServerId);
            }

            // Both timestamps are always written, because the constructor requires bits 4 and 5.
            encoderImpl.encodeLongElement(serialDescriptor, 4, snapshot.manifestGeneratedAt);
            encoderImpl.encodeLongElement(serialDescriptor, 5, snapshot.importedAt);
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface method; an argument of any other type throws
            // ClassCastException.
            serialize(encoder, (ImportedCatalogStore$Snapshot) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the single serializer instance created in its static block.
            return $serializer.INSTANCE;
        }
    }
}
