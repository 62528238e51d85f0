/*
 * Holds one entitlement state along with the kotlinx.serialization serializer that reads and
 * writes it. The state is a schema number, an owner id, two long timestamps, an EntitlementView,
 * an EntitlementDisplay, an optional QuotaView and a canConnect flag. Decoding records each field
 * it meets as a bit in a mask and hands the mask to the field-mask constructor, which requires
 * ownerId, both timestamps and entitlement and fills defaults for the other four fields. Encoding
 * skips those four when they equal their defaults unless the format asks for defaults, so decoding
 * that output restores the same values. equals and hashCode cover all eight fields.
 */
package com.jalsavik.aegissole.core.offline;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import com.jalsavik.aegissole.core.network.EntitlementDisplay;
import com.jalsavik.aegissole.core.network.EntitlementView;
import com.jalsavik.aegissole.core.network.QuotaView;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class EntitlementSnapshot {
   /**
    * Companion gives Kotlin-style access to the same serializer instance that the static
    * serializer() method returns.
    */
   public static final Companion Companion = new Companion();
   public final int schema;
   public final String ownerId;
   public final long savedAtWall;
   public final long lastServerTime;
   public final EntitlementView entitlement;
   public final EntitlementDisplay display;
   public final QuotaView quota;
   public final boolean canConnect;

   // Used by the serializer; bits of seen1 mark which fields were present in the input.
   public EntitlementSnapshot(int seen1, int schema, String ownerId, long savedAtWall, long lastServerTime, EntitlementView entitlement, EntitlementDisplay display, QuotaView quota, boolean canConnect) {
      super();
      // Mask 30 is bits 2, 4, 8 and 16, which are ownerId, savedAtWall, lastServerTime and
      // entitlement. Input with seen1 = 14 lacks bit 16 (entitlement) and throws a
      // MissingFieldException.
      if (30 != (seen1 & 30)) {
         PluginExceptionsKt.throwMissingFieldException(seen1, 30, EntitlementSnapshot.$serializer.INSTANCE.getDescriptor());
      }

      // An absent schema becomes 1, the same value the public constructor sets.
      if ((seen1 & 1) == 0) {
         this.schema = 1;
      } else {
         this.schema = schema;
      }

      this.ownerId = ownerId;
      this.savedAtWall = savedAtWall;
      this.lastServerTime = lastServerTime;
      this.entitlement = entitlement;
      // An absent display becomes a fresh default EntitlementDisplay, the same value the
      // serializer omits on write.
      if ((seen1 & 32) == 0) {
         this.display = new EntitlementDisplay();
      } else {
         this.display = display;
      }

      // An absent quota stays null, and below, an absent canConnect stays false.
      if ((seen1 & 64) == 0) {
         this.quota = null;
      } else {
         this.quota = quota;
      }

      if ((seen1 & 128) == 0) {
         this.canConnect = false;
      } else {
         this.canConnect = canConnect;
      }

   }

   /**
    * This constructor always sets schema to 1, so only decoded input can carry another schema
    * value.
    */
   public EntitlementSnapshot(String ownerId, long savedAtWall, long lastServerTime, EntitlementView entitlement, EntitlementDisplay display, QuotaView quota, boolean canConnect) {
      super();
      this.schema = 1;
      this.ownerId = ownerId;
      this.savedAtWall = savedAtWall;
      this.lastServerTime = lastServerTime;
      this.entitlement = entitlement;
      this.display = display;
      this.quota = quota;
      this.canConnect = canConnect;
   }

   @Override
   public final String toString() {
      return "EntitlementSnapshot(schema=" + this.schema + ", ownerId=" + this.ownerId + ", savedAtWall=" + this.savedAtWall + ", lastServerTime=" + this.lastServerTime + ", entitlement=" + this.entitlement + ", display=" + this.display + ", quota=" + this.quota + ", canConnect=" + this.canConnect + ")";
   }

   @Override
   public final int hashCode() {
      // Fields are combined in declaration order with multiplier 31, and a null quota contributes
      // 0.
      int result = Integer.hashCode(this.schema) * 31 + this.ownerId.hashCode();
      result = result * 31 + Long.hashCode(this.savedAtWall);
      result = result * 31 + Long.hashCode(this.lastServerTime);
      result = result * 31 + this.entitlement.hashCode();
      result = result * 31 + this.display.hashCode();
      QuotaView quota = this.quota;
      result = result * 31 + (quota == null ? 0 : quota.hashCode());
      result = result * 31 + Boolean.hashCode(this.canConnect);
      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EntitlementSnapshot)) {
         return false;
      } else {
         EntitlementSnapshot snapshot = (EntitlementSnapshot) other;
         // Fields are compared in declaration order, and the nullable quota is compared with
         // areEqual, which treats two nulls as equal.
         if (this.schema != snapshot.schema) {
            return false;
         } else if (!Intrinsics.areEqual(this.ownerId, snapshot.ownerId)) {
            return false;
         } else if (this.savedAtWall != snapshot.savedAtWall) {
            return false;
         } else if (this.lastServerTime != snapshot.lastServerTime) {
            return false;
         } else if (!Intrinsics.areEqual(this.entitlement, snapshot.entitlement)) {
            return false;
         } else if (!Intrinsics.areEqual(this.display, snapshot.display)) {
            return false;
         } else if (!Intrinsics.areEqual(this.quota, snapshot.quota)) {
            return false;
         } else {
            return this.canConnect == snapshot.canConnect;
         }
      }
   }

   /** The serializer, as Kotlin callers name it (`EntitlementSnapshot.serializer()`). */
   @SuppressWarnings("unchecked")
   public static KSerializer<EntitlementSnapshot> serializer() {
      // The cast goes through a wildcard because $serializer implements the raw
      // GeneratedSerializer type.
      return (KSerializer<EntitlementSnapshot>) (KSerializer<?>) $serializer.INSTANCE;
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return EntitlementSnapshot.$serializer.INSTANCE;
      }
   }

   public static final class $serializer implements GeneratedSerializer {
      public static final $serializer INSTANCE = new $serializer();
      public static final int $stable;
      private static final SerialDescriptor descriptor;

      static {
         $stable = 8;
         // The eight elements are in constructor order, and the true flag on addElement marks
         // schema, display, quota and canConnect optional, matching the four defaults in the
         // field-mask constructor.
         PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.offline.EntitlementSnapshot", INSTANCE, 8);
         generated.addElement("schema", true);
         generated.addElement("ownerId", false);
         generated.addElement("savedAtWall", false);
         generated.addElement("lastServerTime", false);
         generated.addElement("entitlement", false);
         generated.addElement("display", true);
         generated.addElement("quota", true);
         generated.addElement("canConnect", true);
         descriptor = generated;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         // The array order must match element indices 0 to 7, and quota's serializer is wrapped as
         // nullable so a null value decodes to null.
         KSerializer nullableQuota = BuiltinSerializersKt.getNullable(QuotaView.$serializer.INSTANCE);
         return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, EntitlementView.$serializer.INSTANCE, EntitlementDisplay.$serializer.INSTANCE, nullableQuota, BooleanSerializer.INSTANCE};
      }

      @Override
      public final EntitlementSnapshot deserialize(Decoder decoder) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeDecoder input = decoder.beginStructure(descriptor);
         // These locals keep their zero values for fields the input omits. The constructor then
         // replaces omitted optional fields with defaults and throws for omitted required ones.
         int schema = 0;
         String ownerId = null;
         long savedAtWall = 0L;
         long lastServerTime = 0L;
         EntitlementView entitlement = null;
         EntitlementDisplay display = null;
         QuotaView quota = null;
         boolean canConnect = false;
         int seen = 0;
         boolean decoding = true;

         while (decoding) {
            // decodeElementIndex returns the next field's index, or -1 (DECODE_DONE) at the end of
            // the structure, so fields may arrive in any order.
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
               case -1:
                  decoding = false;
                  break;
               case 0:
                  schema = input.decodeIntElement(descriptor, 0);
                  // Index n sets bit 1 << n, so indices 0 to 7 map to bits 1 through 128.
                  seen |= 1;
                  break;
               case 1:
                  ownerId = input.decodeStringElement(descriptor, 1);
                  seen |= 2;
                  break;
               case 2:
                  savedAtWall = input.decodeLongElement(descriptor, 2);
                  seen |= 4;
                  break;
               case 3:
                  lastServerTime = input.decodeLongElement(descriptor, 3);
                  seen |= 8;
                  break;
               case 4:
                  // The previous value is passed in so the decoder can merge or replace it when
                  // the same field repeats.
                  entitlement = (EntitlementView) input.decodeSerializableElement(descriptor, 4, EntitlementView.$serializer.INSTANCE, entitlement);
                  seen |= 16;
                  break;
               case 5:
                  display = (EntitlementDisplay) input.decodeSerializableElement(descriptor, 5, EntitlementDisplay.$serializer.INSTANCE, display);
                  seen |= 32;
                  break;
               case 6:
                  quota = (QuotaView) input.decodeNullableSerializableElement(descriptor, 6, QuotaView.$serializer.INSTANCE, quota);
                  seen |= 64;
                  break;
               case 7:
                  canConnect = input.decodeBooleanElement(descriptor, 7);
                  seen |= 128;
                  break;
               default:
                  // An index outside 0 to 7 means the decoder reported a field this descriptor
                  // does not have.
                  throw new UnknownFieldException(index);
            }
         }

         input.endStructure(descriptor);
         // The seen mask goes to the field-mask constructor, which throws if any required bit is
         // missing.
         return new EntitlementSnapshot(seen, schema, ownerId, savedAtWall, lastServerTime, entitlement, display, quota, canConnect);
      }

      public final void serialize(Encoder encoder, EntitlementSnapshot value) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeEncoder output = encoder.beginStructure(descriptor);
         // shouldEncodeElementDefault reports whether the format wants defaults written, which for
         // Json is its encodeDefaults setting. Otherwise schema is written only when it differs
         // from 1, so schema 2 is written and schema 1 is left out.
         boolean encodeSchema = output.shouldEncodeElementDefault(descriptor, 0);
         int schema = value.schema;
         if (encodeSchema || schema != 1) {
            output.encodeIntElement(descriptor, 0, schema);
         }

         CompositeEncoder writer = output;
         writer.encodeStringElement(descriptor, 1, value.ownerId);
         writer.encodeLongElement(descriptor, 2, value.savedAtWall);
         writer.encodeLongElement(descriptor, 3, value.lastServerTime);
         writer.encodeSerializableElement(descriptor, 4, EntitlementView.$serializer.INSTANCE, value.entitlement);
         boolean encodeDisplay = output.shouldEncodeElementDefault(descriptor, 5);
         EntitlementDisplay display = value.display;
         // display is compared by equals against a new default EntitlementDisplay and left out
         // when they are equal.
         if (encodeDisplay || !Intrinsics.areEqual(display, new EntitlementDisplay())) {
            writer.encodeSerializableElement(descriptor, 5, EntitlementDisplay.$serializer.INSTANCE, display);
         }

         boolean encodeQuota = output.shouldEncodeElementDefault(descriptor, 6);
         QuotaView quota = value.quota;
         // A null quota is left out unless defaults are encoded, in which case null is written
         // explicitly.
         if (encodeQuota || quota != null) {
            output.encodeNullableSerializableElement(descriptor, 6, QuotaView.$serializer.INSTANCE, quota);
         }

         boolean encodeCanConnect = output.shouldEncodeElementDefault(descriptor, 7);
         boolean canConnect = value.canConnect;
         // canConnect is written only when it is true or when defaults are encoded.
         if (encodeCanConnect || canConnect) {
            writer.encodeBooleanElement(descriptor, 7, canConnect);
         }

         output.endStructure(descriptor);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // Bridges the untyped serializer interface to the typed method, and a value of another
         // type fails the cast with ClassCastException.
         serialize(encoder, (EntitlementSnapshot) value);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         // The class has no type parameters, so there are no parameter serializers.
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }
   }
}
