/*
 * Wire model for a locale plus a list of announcements, built for kotlinx.serialization. The
 * nested $serializer describes two required elements and writes them in order: the locale as a
 * string, then the list through the shared list serializer. When reading, it accepts elements in
 * any order and records which ones it saw in a bit mask. The constructor checks that mask, so any
 * decoded instance has both fields set. equals and hashCode compare by locale and list contents.
 */
package com.jalsavik.aegissole.core.announcements;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class AnnouncementListResponse {

  public static final Companion Companion = new Companion();
  /**
   * Indexed like the descriptor's elements; slot 0 is null because locale uses StringSerializer
   * directly, and slot 1 is the list serializer shared by serialize, deserialize and
   * childSerializers.
   */
  public static final KSerializer[] serializers;
  public final String locale;

  public final List announcements;

  public static final class $serializer implements GeneratedSerializer {

    public static final $serializer INSTANCE = new $serializer();

    public static final int $stable;

    private static final SerialDescriptor descriptor;

    static {
      $stable = 8;
      // The descriptor has two elements, each added with isOptional false, which makes both
      // required when decoding.
      PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor(
          "com.jalsavik.aegissole.core.announcements.AnnouncementListResponse",
          INSTANCE,
          2
      );
      serialDesc.addElement("locale", false);
      serialDesc.addElement("announcements", false);
      descriptor = serialDesc;
    }

    private $serializer() {}

    @Override public final SerialDescriptor getDescriptor() {
      return descriptor;
    }

    @Override public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    public final void serialize(Encoder encoder, AnnouncementListResponse value) {
        SerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);

        // Elements are written by index in descriptor order: 0 is the locale, 1 is the
        // announcement list.
        composite.encodeStringElement(desc, 0, value.locale);
        composite.encodeSerializableElement(desc, 1, AnnouncementListResponse.serializers[1], value.announcements);

        composite.endStructure(desc);
    }

    @Override public void serialize(Encoder encoder, Object value) {
        serialize(encoder, (AnnouncementListResponse) value);
    }

    @Override public final KSerializer[] childSerializers() {
      return new KSerializer[] {
        StringSerializer.INSTANCE,
        AnnouncementListResponse.serializers[1]
      };
    }

    @Override public final AnnouncementListResponse deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);

        // Bit mask of the elements seen: bit 0 for locale, bit 1 for announcements.
        int i = 0;
        String locale = null;
        List announcements = null;
        boolean loop = true;

        while (loop) {
            // A value of -1 signals that the structure has no more elements and ends the loop.
            int index = composite.decodeElementIndex(desc);
            if (index == -1) {
                loop = false;
            } else if (index == 0) {
                locale = composite.decodeStringElement(desc, 0);
                i |= 1;
            } else if (index != 1) {
                // Any index other than 0 or 1 is rejected instead of being skipped.
                throw new UnknownFieldException(index);
            } else {
                // The list decoded so far is passed as the old value, so a repeated announcements
                // element is decoded against it rather than from scratch.
                Object prev = null;
                if (announcements != null) {
                    prev = announcements;
                }

                Object result = composite.decodeSerializableElement(
                    desc,
                    1,
                    AnnouncementListResponse.serializers[1],
                    prev
                );

                announcements = (List) result;
                i |= 2;
            }
        }

        composite.endStructure(desc);
        // The constructor, not this loop, rejects input that is missing an element.
        return new AnnouncementListResponse(i, locale, announcements);
    }
  }

  public static final class Companion {
    public final KSerializer serializer() {
      return $serializer.INSTANCE;
    }
  }

  static {
    serializers = new KSerializer[] {
        null,
        new ArrayListSerializer(ClientAnnouncement.$serializer.INSTANCE)
    };
  }

  public AnnouncementListResponse(int i, String locale, List announcements) {
    // Both bits must be set (mask 3). For example, input with only a locale gives i = 1, and 1 & 3
    // = 1, not 3, so the helper throws and reports announcements as missing; the helper always
    // throws, so the next line is never reached.
    if (3 != (i & 3)) {
      PluginExceptionsKt.throwMissingFieldException(i, 3, $serializer.INSTANCE.getDescriptor());
      throw null;
    }
    this.locale = locale;
    this.announcements = announcements;
  }

  public final String toString() {
    return "AnnouncementListResponse(locale=" + locale + ", announcements=" + announcements + ")";
  }

  public final int hashCode() {
    // The locale hash is multiplied by 31 and the list hash is added, so equal locale and list
    // give equal hashes, consistent with equals.
    int result = locale.hashCode() * 31;
    return announcements.hashCode() + result;
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof AnnouncementListResponse)) return false;

    AnnouncementListResponse next = (AnnouncementListResponse) other;
    String otherLocale1 = locale;
    String otherLocale = next.locale;

    if (!Intrinsics.areEqual(otherLocale1, otherLocale)) return false;

    List otherList1 = announcements;
    List otherList = next.announcements;

    if (!Intrinsics.areEqual(otherList1, otherList)) return false;

    return true;
  }
}
