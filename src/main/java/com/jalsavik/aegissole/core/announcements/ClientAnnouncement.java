/*
 * Holds one announcement as decoded from JSON with snake_case element names, plus the identity
 * helpers used to match it against stored read times. The nested $serializer decodes elements into
 * locals and records each seen index as a bit in seenFields, then hands both to the constructor.
 * The constructor rejects missing required elements and fills defaults for "expires_at" and
 * "category". serialize writes the same twelve elements back and normally leaves out those two
 * when they hold their defaults. normalizedId and dedupeKey build the "id|severity|publishAt" key
 * in the same form AnnouncementReadStore produces when it migrates legacy read records.
 */
package com.jalsavik.aegissole.core.announcements;

import kotlin.Result;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlin.text.StringsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlin.ResultKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.UUID;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class ClientAnnouncement {

    /**
     * Raw id as received. Matching against read records goes through normalizedId, which trims and
     * lowercases it.
     */
    public final String announcementId;
    public final String severity;
    public final boolean pinned;
    public final String publishAt;
    public final String expiresAt;

    public final String locale;
    public final boolean fallbackUsed;
    public final String title;
    public final String body;

    public final String bodyFormat;
    public final String updatedAt;

    public final String category;

    public static final Companion Companion = new Companion();
    /**
     * Called by $serializer.deserialize with a bitmask of the elements it saw, bit i for element
     * index i. 2031 is binary 11111101111: every index from 0 to 10 except 4 (expires_at), and not
     * 11 (category), so those two are the only optional elements. A payload without "title" leaves
     * bit 128 clear, 2031 & seenFields differs from 2031, and a missing-field exception is thrown.
     */
    public ClientAnnouncement(int seenFields, String id, String severity, boolean pinned, String publishAt,
            String expiresAt, String locale, boolean fallbackUsed, String title, String body, String bodyFormat,
            String updatedAt, String category) {
        if (2031 != (seenFields & 2031)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 2031, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.announcementId = id;
        this.severity = severity;
        this.pinned = pinned;
        this.publishAt = publishAt;
        // An absent expires_at becomes null, which serialize then leaves out.
        if ((seenFields & 16) == 0) {
            this.expiresAt = null;
        } else {
            this.expiresAt = expiresAt;
        }
        this.locale = locale;
        this.fallbackUsed = fallbackUsed;
        this.title = title;
        this.body = body;
        this.bodyFormat = bodyFormat;
        this.updatedAt = updatedAt;
        // An absent category defaults to "general". An explicit "general" is stored the same way
        // and is also left out on serialization.
        if ((seenFields & 2048) == 0) {
            this.category = "general";
        } else {
            this.category = category;
        }
    }

    /**
     * Link, dismissible flag and priority are read by ActionDispatcher's announcement keys (kinds 5
     * and 6); the wire form carries none of them, so they keep their defaults.
     */
    public String link;
    /**
     * Not compared in equals, hashed, or printed in toString, so two announcements that differ
     * only in these count as equal.
     */
    public boolean dismissible;
    public int priority;

    /**
     * Returns the raw id, without the trimming and lowercasing of normalizedId.
     */
    public final String getId() {
        return announcementId;
    }

    /**
     * Trims the id, then returns the canonical lowercase form if it parses as a UUID, else the
     * lowercased trimmed text. " 123E4567-E89B-12D3-A456-426614174000 " gives the lowercase UUID,
     * and "Promo-7" gives "promo-7". UUID.fromString also accepts short groups, so "1-2-3-4-5"
     * becomes "00000001-0002-0003-0004-000000000005".
     */
    public final String normalizedId() {
        String trimmed = StringsKt.trim(announcementId).toString();
        try {
            String uuidString = UUID.fromString(trimmed).toString();
            Intrinsics.checkNotNullExpressionValue(uuidString, "toString(...)");
            String lowerCase = uuidString.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            return lowerCase;
        } catch (Throwable e) {
            // Any parse failure lands here and falls back to plain lowercasing of the trimmed id.
            Object createFailure = ResultKt.createFailure(e);
            if ((createFailure instanceof Result.Failure ? ((Result.Failure) createFailure).exception : null) != null) {
                createFailure = trimmed.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(createFailure, "toLowerCase(...)");
            }
            return (String) createFailure;
        }
    }

    /**
     * Joins the normalized id, severity and publishAt with "|". Severity and publishAt are used
     * exactly as received, so a change in either text yields a new key that no longer matches the
     * earlier read record. Id "Promo-7" with severity "info" gives "promo-7|info|" followed by
     * publishAt.
     */
    public final String dedupeKey() {
        return normalizedId() + "|" + severity + "|" + publishAt;
    }

    /**
     * Compares all twelve wire fields by value, including body and updatedAt. An edited text
     * therefore makes two announcements unequal even when their dedupeKey is the same.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClientAnnouncement)) {
            return false;
        }
        ClientAnnouncement that = (ClientAnnouncement) other;
        if (!Intrinsics.areEqual(this.announcementId, that.announcementId)) {
            return false;
        }
        if (!Intrinsics.areEqual(severity, that.severity)) {
            return false;
        }
        if (pinned != that.pinned) {
            return false;
        }
        if (!Intrinsics.areEqual(publishAt, that.publishAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(expiresAt, that.expiresAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(locale, that.locale)) {
            return false;
        }
        if (fallbackUsed != that.fallbackUsed) {
            return false;
        }
        if (!Intrinsics.areEqual(title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(body, that.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(bodyFormat, that.bodyFormat)) {
            return false;
        }
        if (!Intrinsics.areEqual(updatedAt, that.updatedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(category, that.category)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = HashUtils.addStringHash(HashUtils.addBooleanHash(HashUtils.addStringHash(announcementId.hashCode() * 31, 31, severity), 31, pinned), 31, publishAt);
        String exp = this.expiresAt;
        return category.hashCode() + HashUtils.addStringHash(HashUtils.addStringHash(HashUtils.addStringHash(HashUtils.addStringHash(HashUtils.addBooleanHash(HashUtils.addStringHash((hash + (exp == null ? 0 : exp.hashCode())) * 31, 31, locale), 31, fallbackUsed), 31, title), 31, body), 31, bodyFormat), 31, updatedAt);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ClientAnnouncement(id=");

        sb.append(announcementId);
        sb.append(", severity=");
        sb.append(severity);
        sb.append(", pinned=");
        sb.append(pinned);
        sb.append(", publishAt=");
        sb.append(publishAt);
        sb.append(", expiresAt=");
        sb.append(expiresAt);
        sb.append(", locale=");
        sb.append(locale);
        sb.append(", fallbackUsed=");
        sb.append(fallbackUsed);
        sb.append(", title=");
        sb.append(title);
        sb.append(", body=");
        sb.append(body);
        sb.append(", bodyFormat=");
        sb.append(bodyFormat);
        sb.append(", updatedAt=");
        sb.append(updatedAt);
        sb.append(", category=");
        return MiscUtils.appendTwoStrings(sb, category, ")");

    }

    /**
     * Serializer for the wire form. Its descriptor indexes 0 to 11 must stay in the same order as
     * childSerializers, the deserialize switch, the seenFields bits and the serialize calls.
     * Elements added with true are the optional ones.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;
        public static final int $stable = 8;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.announcements.ClientAnnouncement", INSTANCE, 12);
            serialDescriptor.addElement("id", false);
            serialDescriptor.addElement("severity", false);
            serialDescriptor.addElement("pinned", false);
            serialDescriptor.addElement("publish_at", false);
            serialDescriptor.addElement("expires_at", true);
            serialDescriptor.addElement("locale", false);
            serialDescriptor.addElement("fallback_used", false);
            serialDescriptor.addElement("title", false);
            serialDescriptor.addElement("body", false);
            serialDescriptor.addElement("body_format", false);
            serialDescriptor.addElement("updated_at", false);
            serialDescriptor.addElement("category", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * One serializer per element in index order; only index 4 accepts null.
         */
        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer nullable = BuiltinSerializersKt.getNullable(stringSerializer);
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, booleanSerializer, stringSerializer, nullable, stringSerializer, booleanSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public final ClientAnnouncement deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder c = decoder.beginStructure(serialDescriptor);
            String announcementId = null;
            String severity = null;
            String publishAt = null;
            String expiresAt = null;
            String locale = null;
            String title = null;
            String body = null;
            String bodyFormat = null;
            String updatedAt = null;
            String category = null;
            int seenFields = 0;
            boolean pinned = false;
            boolean fallbackUsed = false;
            boolean running = true;
            while (running) {
                int index = c.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        running = false;
                        continue;
                    case 0:
                        announcementId = c.decodeStringElement(serialDescriptor, 0);
                        seenFields |= 1;
                        continue;
                    case 1:
                        severity = c.decodeStringElement(serialDescriptor, 1);
                        seenFields |= 2;
                        continue;
                    case 2:
                        pinned = c.decodeBooleanElement(serialDescriptor, 2);
                        seenFields |= 4;
                        continue;
                    case 3:
                        publishAt = c.decodeStringElement(serialDescriptor, 3);
                        seenFields |= 8;
                        continue;
                    case 4:
                        // expires_at may be JSON null and still sets bit 16, so an explicit null
                        // and an absent field both end as null.
                        expiresAt = (String) c.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, expiresAt);
                        seenFields |= 16;
                        continue;
                    case 5:
                        locale = c.decodeStringElement(serialDescriptor, 5);
                        seenFields |= 32;
                        continue;
                    case 6:
                        fallbackUsed = c.decodeBooleanElement(serialDescriptor, 6);
                        seenFields |= 64;
                        continue;
                    case 7:
                        title = c.decodeStringElement(serialDescriptor, 7);
                        seenFields |= 128;
                        continue;
                    case 8:
                        body = c.decodeStringElement(serialDescriptor, 8);
                        seenFields |= 256;
                        continue;
                    case 9:
                        bodyFormat = c.decodeStringElement(serialDescriptor, 9);
                        seenFields |= 512;
                        continue;
                    case 10:
                        updatedAt = c.decodeStringElement(serialDescriptor, 10);
                        seenFields |= 1024;
                        continue;
                    case 11:
                        category = c.decodeStringElement(serialDescriptor, 11);
                        seenFields |= 2048;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            c.endStructure(serialDescriptor);
            return new ClientAnnouncement(seenFields, announcementId, severity, pinned, publishAt, expiresAt, locale, fallbackUsed, title, body, bodyFormat, updatedAt, category);
        }

        /**
         * Writes the elements in index order. expires_at is written only when non-null and
         * category only when it is not "general", unless the encoder asks for defaults. Decoding
         * such output restores the same values through the constructor defaults.
         */
        public final void serialize(Encoder encoder, ClientAnnouncement value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            CompositeEncoder encoderImpl = output;
            encoderImpl.encodeStringElement(serialDescriptor, 0, value.announcementId);
            encoderImpl.encodeStringElement(serialDescriptor, 1, value.severity);
            encoderImpl.encodeBooleanElement(serialDescriptor, 2, value.pinned);
            encoderImpl.encodeStringElement(serialDescriptor, 3, value.publishAt);
            if (encoderImpl.shouldEncodeElementDefault(serialDescriptor, 4) || value.expiresAt != null) {
                encoderImpl.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, value.expiresAt);
            }
            encoderImpl.encodeStringElement(serialDescriptor, 5, value.locale);
            encoderImpl.encodeBooleanElement(serialDescriptor, 6, value.fallbackUsed);
            encoderImpl.encodeStringElement(serialDescriptor, 7, value.title);
            encoderImpl.encodeStringElement(serialDescriptor, 8, value.body);
            encoderImpl.encodeStringElement(serialDescriptor, 9, value.bodyFormat);
            encoderImpl.encodeStringElement(serialDescriptor, 10, value.updatedAt);
            if (encoderImpl.shouldEncodeElementDefault(serialDescriptor, 11) || !Intrinsics.areEqual(value.category, "general")) {
                encoderImpl.encodeStringElement(serialDescriptor, 11, value.category);
            }
            output.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (ClientAnnouncement) obj);
        }

        /**
         * The class has no type parameters, so the array is empty.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    /**
     * Reached as ClientAnnouncement.Companion; serializer() returns the single $serializer
     * instance.
     */
    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }

        /**
         * Parses ISO-8601 text with an offset and returns null on a DateTimeParseException instead
         * of throwing. A null value fails the not-null check.
         */
        public static OffsetDateTime parseOffsetDateTime(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            try {
                return OffsetDateTime.parse(value);
            } catch (DateTimeParseException e) {
                return null;
            }
        }
    }
}
