/*
 * Holds a snapshot of ClientAnnouncement entries together with an owner id, a generation, a locale
 * and three fetch timestamps, and converts it to and from any kotlinx.serialization format. For
 * reading, the nested $serializer decodes elements by index into locals and records each element
 * it sees as a bit in a mask. It then hands the mask to the mask-taking constructor, which rejects
 * the result unless all six required elements arrived. Writing goes the other way in fixed index
 * order, and only the server epoch element can be left out. The static descriptor fixes element
 * names and indices, and the shared $childSerializers array supplies the list serializer in both
 * directions.
 */
package com.jalsavik.aegissole.core.announcements;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class AnnouncementReadStateStore$CacheEnvelope
{
    public static final Companion Companion = new Companion();
    /**
     * Indexed by element position; only slot 3 is filled, with a list serializer for
     * ClientAnnouncement, because every other element is written with a primitive encoder call.
     * deserialize, serialize and childSerializers all read slot 3 from here, so changing the type
     * of the announcements list means changing this entry.
     */
    public static final KSerializer[] $childSerializers = {
            null, null, null,
            new ArrayListSerializer(ClientAnnouncement.$serializer.INSTANCE),
            null, null, null
    };
    public final List<ClientAnnouncement> announcements;
    public final String locale;
    public final String ownerId;

    public final long ownerGeneration;

    public final long fetchedAtElapsedMs;

    public final long fetchedAtWallMs;

    public final Long fetchedAtServerEpochSec;

    public AnnouncementReadStateStore$CacheEnvelope(int i,
                                                    String ownerId,
                                                    long ownerGeneration,
                                                    String locale,
                                                    List announcements,
                                                    long fetchedAtElapsedMs,
                                                    long fetchedAtWallMs,
                                                    Long fetchedAtServerEpochSec) {

        // Bits 0..5 mark the six required fields; all of them must have been read
        if ((i & 0x3F) != 0x3F) {
            // When a bit is missing, for example mask 0x7B where bit 2 (0x04, locale) is clear,
            // the library raises a MissingFieldException built from the mask and the descriptor,
            // so no half-filled envelope is created.
            PluginExceptionsKt.throwMissingFieldException(i, 0x3F, $serializer.INSTANCE.getDescriptor());
            throw null;
        }

        this.ownerId = ownerId;
        this.ownerGeneration = ownerGeneration;
        this.locale = locale;
        this.announcements = announcements;
        this.fetchedAtElapsedMs = fetchedAtElapsedMs;
        this.fetchedAtWallMs = fetchedAtWallMs;

        // Bit 6 (0x40) is set only when element 6 was decoded; with mask 0x3F the field becomes
        // null whatever value was passed, so the mask, not the argument, decides whether the value
        // is present.
        if ((i & 0x40) == 0) {
            this.fetchedAtServerEpochSec = null;
        } else {
            this.fetchedAtServerEpochSec = fetchedAtServerEpochSec;
        }
    }

    /**
     * Builds an envelope directly from values; only ownerId passes through a null check here, and
     * the given list reference is stored as is.
     */
    public AnnouncementReadStateStore$CacheEnvelope(String ownerId,
                                                    long ownerGeneration,
                                                    String locale,
                                                    ArrayList announcements,
                                                    long fetchedAtElapsedMs,
                                                    long fetchedAtWallMs,
                                                    Long fetchedAtServerEpochSec) {

        Intrinsics.checkNotNullParameter(ownerId, "ownerId");

        this.ownerId = ownerId;
        this.ownerGeneration = ownerGeneration;
        this.locale = locale;
        this.announcements = announcements;
        this.fetchedAtElapsedMs = fetchedAtElapsedMs;
        this.fetchedAtWallMs = fetchedAtWallMs;
        this.fetchedAtServerEpochSec = fetchedAtServerEpochSec;
    }

    /**
     * Compares all seven fields, using null-safe Intrinsics.areEqual for reference fields, so two
     * envelopes with the same announcements but different fetch times are not equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AnnouncementReadStateStore$CacheEnvelope)) {
            return false;
        }

        AnnouncementReadStateStore$CacheEnvelope that =
                (AnnouncementReadStateStore$CacheEnvelope) obj;

        String otherOwnerId = that.ownerId;

        if (!Intrinsics.areEqual(this.ownerId, otherOwnerId)) {
            return false;
        }

        if (this.ownerGeneration != that.ownerGeneration) {
            return false;
        }

        if (!Intrinsics.areEqual(this.locale, that.locale)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.announcements, that.announcements)) {
            return false;
        }

        if (this.fetchedAtElapsedMs != that.fetchedAtElapsedMs) {
            return false;
        }

        if (this.fetchedAtWallMs != that.fetchedAtWallMs) {
            return false;
        }

        return Intrinsics.areEqual(
                this.fetchedAtServerEpochSec,
                that.fetchedAtServerEpochSec
        );
    }

    @Override
    public final int hashCode() {
        // ownerId is dereferenced directly and must be non-null, which the value constructor
        // enforces; the running hash then passes through the HashUtils helpers with multiplier 31
        // for each remaining field, in the same order as equals.
        int hash = this.ownerId.hashCode();
        hash = 31 * hash;
        hash = HashUtils.combineLong(hash, 31, this.ownerGeneration);
        hash = HashUtils.combineString(hash, 31, this.locale);
        hash = HashUtils.combineList(this.announcements, hash, 31);
        hash = HashUtils.combineLong(hash, 31, this.fetchedAtElapsedMs);
        hash = HashUtils.combineLong(hash, 31, this.fetchedAtWallMs);

        Long serverEpochSec = this.fetchedAtServerEpochSec;
        // A null server epoch contributes 0, matching equals, which treats two nulls as equal.
        return hash + (serverEpochSec == null ? 0 : serverEpochSec.hashCode());
    }

    @Override
    public final String toString() {
        return "CacheEnvelope(ownerId=" + this.ownerId +
                ", ownerGeneration=" + this.ownerGeneration +
                ", locale=" + this.locale +
                ", announcements=" + this.announcements +
                ", fetchedAtElapsedMs=" + this.fetchedAtElapsedMs +
                ", fetchedAtWallMs=" + this.fetchedAtWallMs +
                ", fetchedAtServerEpochSec=" + this.fetchedAtServerEpochSec + ")";
    }

    /**
     * A singleton with no instance state, reached through Companion.serializer(); its descriptor
     * is built once in the static block.
     */
    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;

        private static final SerialDescriptor descriptor;

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final AnnouncementReadStateStore$CacheEnvelope deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder decoder2 = decoder.beginStructure(descriptor);

            KSerializer[] serializers = AnnouncementReadStateStore$CacheEnvelope.$childSerializers;

            // Each decoded element sets bit 1 << index; fields that are never read keep these
            // placeholder values, which the constructor either rejects (required elements) or
            // replaces with null (element 6).
            int indexMask = 0;
            String owner_id = null;
            String locale = null;
            List announcements_list = null;

            long ownerGeneration = 0L,
                    fetchedAtElapsedMs = 0L,
                    fetchedAtWallMs = 0L;

            Long fetchedAtServerEpochSec = null;

            int index;
            boolean continueLoop = true;

            // Loops until decodeElementIndex returns -1, meaning the structure is finished;
            // elements may arrive in any order, and a repeated element overwrites the earlier
            // value while its bit stays set.
            while (continueLoop) {
                index = decoder2.decodeElementIndex(descriptor);

                switch (index) {
                    case -1:
                        continueLoop = false;
                        break;

                    case 0:
                        owner_id = decoder2.decodeStringElement(descriptor, 0);
                        indexMask |= 1;
                        break;

                    case 1:
                        ownerGeneration = decoder2.decodeLongElement(descriptor, 1);
                        indexMask |= 2;
                        break;

                    case 2:
                        locale = decoder2.decodeStringElement(descriptor, 2);
                        indexMask |= 4;
                        break;

                    case 3:
                        // The current list is passed as the previous value, so if element 3 occurs
                        // a second time, the serializer receives the first result.
                        announcements_list = (List) decoder2.decodeSerializableElement(
                                descriptor,
                                3,
                                serializers[3],
                                announcements_list
                        );
                        indexMask |= 8;
                        break;

                    case 4:
                        fetchedAtElapsedMs = decoder2.decodeLongElement(descriptor, 4);
                        indexMask |= 16;
                        break;

                    case 5:
                        fetchedAtWallMs = decoder2.decodeLongElement(descriptor, 5);
                        indexMask |= 32;
                        break;

                    case 6:
                        fetchedAtServerEpochSec = (Long) decoder2.decodeNullableSerializableElement(
                                descriptor,
                                6,
                                LongSerializer.INSTANCE,
                                fetchedAtServerEpochSec
                        );
                        indexMask |= 64;
                        break;

                    default:
                        // Any index beyond 6 means the descriptor and the data disagree, and
                        // decoding stops with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }

            // The structure is closed before the envelope is built, so a missing-field failure
            // surfaces only after the whole structure has been consumed.
            decoder2.endStructure(descriptor);

            return new AnnouncementReadStateStore$CacheEnvelope(
                    indexMask,
                    owner_id,
                    ownerGeneration,
                    locale,
                    announcements_list,
                    fetchedAtElapsedMs,
                    fetchedAtWallMs,
                    fetchedAtServerEpochSec
            );
        }

        /**
         * Returns one serializer per element in descriptor order; element 6 is wrapped as nullable
         * so that an explicit null is accepted.
         */
        @Override
        public final KSerializer[] childSerializers() {
            LongSerializer LongSer =
                    LongSerializer.INSTANCE;

            return new KSerializer[]{
                    StringSerializer.INSTANCE,
                    LongSer,
                    StringSerializer.INSTANCE,
                    AnnouncementReadStateStore$CacheEnvelope.$childSerializers[3],
                    LongSer,
                    LongSer,
                    BuiltinSerializersKt.getNullable(LongSer)
            };
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder,
                                    AnnouncementReadStateStore$CacheEnvelope value) {

            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");

            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);

            CompositeEncoder encoderImpl = output;
            encoderImpl.encodeStringElement(descriptor, 0, value.ownerId);
            encoderImpl.encodeLongElement(descriptor, 1, value.ownerGeneration);
            encoderImpl.encodeStringElement(descriptor, 2, value.locale);
            encoderImpl.encodeSerializableElement(descriptor,
                    3,
                    AnnouncementReadStateStore$CacheEnvelope.$childSerializers[3],
                    value.announcements);
            encoderImpl.encodeLongElement(descriptor, 4, value.fetchedAtElapsedMs);
            encoderImpl.encodeLongElement(descriptor, 5, value.fetchedAtWallMs);

            // Round trip example: with a null server epoch and defaults off, element 6 is skipped,
            // decoding leaves bit 6 clear, and the constructor restores null.
            boolean encodeDefaults = encoderImpl.shouldEncodeElementDefault(descriptor, 6);
            Long nullable = value.fetchedAtServerEpochSec;

            // The optional field is written only when set or when defaults are requested
            if (encodeDefaults || nullable != null) {
                encoderImpl.encodeNullableSerializableElement(descriptor,
                        6,
                        LongSerializer.INSTANCE,
                        nullable);
            }

            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (AnnouncementReadStateStore$CacheEnvelope) o);
        }

        private $serializer() {

        }

        static {
            PluginGeneratedSerialDescriptor gn = new PluginGeneratedSerialDescriptor(
                    "com.jalsavik.aegissole.core.announcements.AnnouncementReadStateStore.CacheEnvelope",
                    INSTANCE,
                    7
            );

            // The order of these calls fixes indices 0 to 6, which the switch in deserialize and
            // the encode calls in serialize rely on. The boolean marks an element as optional;
            // here that is only fetchedAtServerEpochSec, which matches the 0x3F mask of required
            // elements.
            gn.addElement("ownerId", false);
            gn.addElement("ownerGeneration", false);
            gn.addElement("locale", false);
            gn.addElement("announcements", false);
            gn.addElement("fetchedAtElapsedMs", false);
            gn.addElement("fetchedAtWallMs", false);
            gn.addElement("fetchedAtServerEpochSec", true);

            descriptor = gn;
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
