/*
 * Holds one catalog snapshot (an owner id, a list of servers, a second list of gated servers and
 * an optional default server id) and carries its own kotlinx.serialization serializer. Decoding
 * runs through $serializer.deserialize, which sets one bit per element it reads and hands that
 * mask to the mask-taking constructor. That constructor enforces the two required elements and
 * fills defaults for the two optional ones. Encoding runs the other way through serialize, which
 * leaves out optional elements still at their default. The plain constructor serves code that
 * builds snapshots directly, and allServers joins both server lists for callers.
 */
package com.jalsavik.aegissole.core.server;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class SignedCatalog$Snapshot {
    public static final Companion Companion = new Companion();
    /**
     * Per-element serializers, indexed like the descriptor. Slots 0 and 3 stay null because the
     * two string elements are handled with StringSerializer directly. Slots 1 and 2 each hold a
     * list serializer over ServerConfig elements.
     */
    public static final KSerializer[] $childSerializers;
    public final String ownerId;
    public final List servers;
    public final List gatedServers;
    public final String defaultServerId;

    static {
        ServerConfig.$serializer serverSerializer;
        $childSerializers = new KSerializer[]{null,
                new ArrayListSerializer(serverSerializer = ServerConfig.$serializer.INSTANCE),
                new ArrayListSerializer(serverSerializer), null};
    }

    /** Deserialization constructor; {@code seenMask} flags which elements were present. */
    public SignedCatalog$Snapshot(int seenMask, String ownerId, List servers, List gatedServers,
            String defaultServerId) {
        // ownerId (bit 1) and servers (bit 2) must both have been seen. For example, a payload
        // carrying only ownerId gives a mask of 1, so 3 != 1 and a missing-field exception is
        // raised against the descriptor.
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.ownerId = ownerId;
        this.servers = servers;
        // Bit 4 unset means gatedServers was absent, so it falls back to an empty list. Because
        // serialize omits an empty list, an absent key and an empty array decode to equal
        // snapshots.
        if ((seenMask & 4) == 0) {
            this.gatedServers = EmptyList.INSTANCE;
        } else {
            this.gatedServers = gatedServers;
        }
        // Bit 8 unset leaves defaultServerId null, the same value an explicit null element would
        // give.
        if ((seenMask & 8) == 0) {
            this.defaultServerId = null;
            return;
        }
        this.defaultServerId = defaultServerId;
    }

    /**
     * Only the two lists are null-checked here; ownerId and defaultServerId are stored as given.
     */
    public SignedCatalog$Snapshot(String ownerId, List servers, List gatedServers, String defaultServerId) {
        Intrinsics.checkNotNullParameter(servers, "servers");
        Intrinsics.checkNotNullParameter(gatedServers, "gatedServers");
        this.ownerId = ownerId;
        this.servers = servers;
        this.gatedServers = gatedServers;
        this.defaultServerId = defaultServerId;
    }

    /** All servers across tiers. */
    public final ArrayList<ServerConfig> allServers() {
        // Builds a new list with servers first and gatedServers after, each in its own order;
        // neither field is changed, and a server present in both lists appears twice.
        return (ArrayList<ServerConfig>) CollectionsKt.plus(servers, gatedServers);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SignedCatalog$Snapshot)) {
            return false;
        }
        SignedCatalog$Snapshot snapshot = (SignedCatalog$Snapshot) o;
        String otherOwnerId = snapshot.ownerId;
        if (!Intrinsics.areEqual(this.ownerId, otherOwnerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(servers, snapshot.servers)) {
            return false;
        }
        if (!Intrinsics.areEqual(gatedServers, snapshot.gatedServers)) {
            return false;
        }
        if (!Intrinsics.areEqual(defaultServerId, snapshot.defaultServerId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in ownerId, then each list through HashUtils.mixListHash, then defaultServerId (0
        // when null). It therefore covers the same four fields that equals compares.
        int hash = ownerId.hashCode() * 31;
        int withServers = HashUtils.mixListHash(servers, hash, 31);
        int withGated = HashUtils.mixListHash(gatedServers, withServers, 31);
        String defaultServerId = this.defaultServerId;
        return withGated + (defaultServerId == null ? 0 : defaultServerId.hashCode());
    }

    @Override
    public final String toString() {
        return "Snapshot(ownerId=" + ownerId + ", servers=" + servers + ", gatedServers=" + gatedServers
                + ", defaultServerId=" + defaultServerId + ")";
    }

    /**
     * Singleton serializer that maps a snapshot to and from an encoder or decoder using the
     * descriptor built below.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Describes four elements in index order; the boolean marks an element as optional.
            // Only gatedServers and defaultServerId are optional, matching the two defaults
            // applied in the mask constructor.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor(
                    "com.jalsavik.aegissole.core.server.SignedCatalog.Snapshot", INSTANCE, 4);
            generated.addElement("ownerId", false);
            generated.addElement("servers", false);
            generated.addElement("gatedServers", true);
            generated.addElement("defaultServerId", true);
            descriptor = generated;
        }

        /**
         * Reads elements in whatever order the decoder yields them and ORs in bit 1 << index for
         * each one. It stops when decodeElementIndex returns -1, and any index past 3 throws
         * UnknownFieldException. The missing-field check is left to the mask constructor.
         */
        @Override
        public final SignedCatalog$Snapshot deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            KSerializer[] childSerializers = SignedCatalog$Snapshot.$childSerializers;
            int seen = 0;
            String ownerId = null;
            List servers = null;
            List gatedServers = null;
            String defaultServerId = null;
            int reading = 1;
            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    throw new UnknownFieldException(index);
                                }
                                defaultServerId = (String) input.decodeNullableSerializableElement(descriptor, 3,
                                        StringSerializer.INSTANCE, defaultServerId);
                                seen |= 8;
                                continue;
                            }
                            // The list decoded so far is passed as the previous value, so a
                            // repeated element reaches the list serializer along with the earlier
                            // result.
                            gatedServers = (List) input.decodeSerializableElement(descriptor, 2,
                                    childSerializers[2], gatedServers);
                            seen |= 4;
                            continue;
                        }
                        servers = (List) input.decodeSerializableElement(descriptor, 1, childSerializers[1],
                                servers);
                        seen |= 2;
                        continue;
                    }
                    ownerId = input.decodeStringElement(descriptor, 0);
                    seen |= 1;
                    continue;
                }
                reading = 0;
            }
            input.endStructure(descriptor);
            // Worked example: ownerId, servers and defaultServerId present gives seen = 1|2|8 =
            // 11. Since 11 & 3 = 3 the constructor accepts it, and the missing bit 4 yields an
            // empty gatedServers.
            return new SignedCatalog$Snapshot(seen, ownerId, servers, gatedServers, defaultServerId);
        }

        /**
         * Writes ownerId and servers unconditionally. Each optional element is written only when
         * the format asks for defaults or the value differs from its default.
         */
        public final void serialize(Encoder encoder, SignedCatalog$Snapshot value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output;
            CompositeEncoder sameOutput = output = encoder.beginStructure(descriptor);
            CompositeEncoder writer = output;
            writer.encodeStringElement(descriptor, 0, value.ownerId);
            KSerializer[] childSerializers = SignedCatalog$Snapshot.$childSerializers;
            writer.encodeSerializableElement(descriptor, 1, childSerializers[1], value.servers);
            boolean encodeGatedDefault = writer.shouldEncodeElementDefault(descriptor, 2);
            List gatedServers = value.gatedServers;
            // Any empty list equals EmptyList under List equality, so an empty gatedServers is
            // skipped unless defaults are requested.
            if (encodeGatedDefault || !Intrinsics.areEqual(gatedServers, EmptyList.INSTANCE)) {
                writer.encodeSerializableElement(descriptor, 2, childSerializers[2], gatedServers);
            }
            boolean encodeDefaultIdDefault = writer.shouldEncodeElementDefault(descriptor, 3);
            String defaultServerId = value.defaultServerId;
            // A null defaultServerId is likewise left out unless defaults are requested.
            if (encodeDefaultIdDefault || defaultServerId != null) {
                writer.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, defaultServerId);
            }
            sameOutput.endStructure(descriptor);
        }

        /**
         * Untyped entry point for the interface; a value that is not a snapshot fails the cast
         * with ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (SignedCatalog$Snapshot) o);
        }

        private $serializer() {}

        /**
         * Returns serializers in descriptor order, with defaultServerId wrapped as nullable and
         * ownerId using the plain string serializer.
         */
        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] childSerializers = SignedCatalog$Snapshot.$childSerializers;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, childSerializers[1], childSerializers[2],
                    BuiltinSerializersKt.getNullable(stringSerializer)};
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
            return $serializer.INSTANCE;
        }
    }
}
