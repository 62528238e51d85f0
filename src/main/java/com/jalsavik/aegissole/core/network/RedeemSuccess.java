/*
 * Holds the outcome of a successful redeem as an immutable value and maps it to and from a
 * four-field structure through kotlinx.serialization. The nested serializer reads keys in any
 * order and records each one it sees as a bit in a mask. It then hands that mask to the
 * constructor, which fills defaults for the missing fields. Encoding goes the other way and skips
 * each field that still holds its default, unless the format asks for defaults.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class RedeemSuccess {
   public static final Companion Companion = new Companion();
   /**
    * Null when the input had no entitlement key or held an explicit null; it is the only nullable
    * field.
    */
   public final EntitlementView entitlement;
   public final int durationDays;
   public final String expiresAt;
   public final String tierAfter;

   // Each bit of mask marks a field present in the input; absent fields take their defaults.
   public RedeemSuccess(int mask, EntitlementView entitlement, int durationDays, String expiresAt, String tierAfter) {
      super();
      // Example: input with only duration_days 30 gives mask 2, so entitlement becomes null,
      // durationDays 30, expiresAt "" and tierAfter "redeem".
      if ((mask & 1) == 0) {
         entitlement = null;
      }

      this.entitlement = entitlement;
      if ((mask & 2) == 0) {
         this.durationDays = 0;
      } else {
         this.durationDays = durationDays;
      }

      if ((mask & 4) == 0) {
         expiresAt = "";
      }

      this.expiresAt = expiresAt;
      if ((mask & 8) == 0) {
         // These defaults must stay in step with the comparisons in serialize, which treat exactly
         // these values as safe to omit.
         tierAfter = "redeem";
      }

      this.tierAfter = tierAfter;
   }

   @Override
   public final String toString() {
      return "RedeemSuccess(entitlement=" + this.entitlement + ", durationDays=" + this.durationDays + ", expiresAt=" + this.expiresAt + ", tierAfter=" + this.tierAfter + ')';
   }

   @Override
   public final int hashCode() {
      // Folds the fields in declaration order with multiplier 31 through HashUtils; a null
      // entitlement contributes 0.
      int result = (this.entitlement == null ? 0 : this.entitlement.hashCode()) * 31;
      result = HashUtils.combineString(HashUtils.combineInt(this.durationDays, result, 31), 31, this.expiresAt);
      return this.tierAfter.hashCode() + result;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof RedeemSuccess)) {
         return false;
      } else {
         RedeemSuccess other = (RedeemSuccess)o;
         // Checks the same four fields that hashCode uses, in the same order, and stops at the
         // first difference.
         if (!Intrinsics.areEqual(this.entitlement, other.entitlement)) {
            return false;
         } else if (this.durationDays != other.durationDays) {
            return false;
         } else if (!Intrinsics.areEqual(this.expiresAt, other.expiresAt)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.tierAfter, other.tierAfter);
         }
      }
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return RedeemSuccess.$serializer.INSTANCE;
      }
   }

   public static final class $serializer implements GeneratedSerializer {
      public static final RedeemSuccess.$serializer INSTANCE;
      public static final int $stable;
      private static final SerialDescriptor descriptor;

      private $serializer() {
      }

      static {
         RedeemSuccess.$serializer instance = new RedeemSuccess.$serializer();
         INSTANCE = instance;
         $stable = 8;
         // The index each element is added at (0 to 3) is the index that decodeElementIndex
         // returns and that childSerializers and the mask bits use, so reordering here must be
         // mirrored in all of them. The true flag makes every key optional.
         PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.RedeemSuccess", (GeneratedSerializer)instance, 4);
         generated.addElement("entitlement", true);
         generated.addElement("duration_days", true);
         generated.addElement("expires_at", true);
         generated.addElement("tier_after", true);
         descriptor = (SerialDescriptor)generated;
      }

      @Override
      public final KSerializer[] childSerializers() {
         // Wrapped to accept null so it matches the nullable field; the array order must follow
         // the element indices.
         KSerializer entitlementSerializer = BuiltinSerializersKt.getNullable(EntitlementView.$serializer.INSTANCE);
         return new KSerializer[]{entitlementSerializer, IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
      }

      @Override
      public final RedeemSuccess deserialize(Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeDecoder input = decoder.beginStructure(descriptor);
         boolean reading = true;
         int mask = 0;
         int durationDays = 0;
         EntitlementView entitlement = null;
         String expiresAt = null;
         String tierAfter = null;

         while(reading) {
            // Keys may arrive in any order; -1 ends the loop, and any index outside 0 to 3 throws
            // UnknownFieldException.
            int index = input.decodeElementIndex(descriptor);
            if (index == -1) {
               reading = false;
            } else if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     if (index != 3) {
                        throw new UnknownFieldException(index);
                     }

                     tierAfter = input.decodeStringElement(descriptor, 3);
                     mask |= 8;
                  } else {
                     expiresAt = input.decodeStringElement(descriptor, 2);
                     mask |= 4;
                  }
               } else {
                  durationDays = input.decodeIntElement(descriptor, 1);
                  mask |= 2;
               }
            } else {
               // The mask bit is set even when the decoded value is null; this gives the same
               // result as an absent key, because the default is also null.
               entitlement = (EntitlementView)input.decodeNullableSerializableElement(descriptor, 0, EntitlementView.$serializer.INSTANCE, entitlement);
               mask |= 1;
            }
         }

         input.endStructure(descriptor);
         // Locals that were never read are still null or 0 here; the constructor picks defaults by
         // mask bit, not by these values.
         return new RedeemSuccess(mask, entitlement, durationDays, expiresAt, tierAfter);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public final void serialize(Encoder encoder, RedeemSuccess value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeEncoder output = encoder.beginStructure(descriptor);
         // Written only if the format requests defaults or the value differs from its default;
         // e.g. a null entitlement is left out.
         boolean encodeEntitlement = output.shouldEncodeElementDefault(descriptor, 0);
         EntitlementView entitlement = value.entitlement;
         if (encodeEntitlement || entitlement != null) {
            output.encodeNullableSerializableElement(descriptor, 0, EntitlementView.$serializer.INSTANCE, entitlement);
         }

         boolean encodeDuration = output.shouldEncodeElementDefault(descriptor, 1);
         int durationDays = value.durationDays;
         // durationDays 0 is omitted and 30 is written, so a round trip of the example above
         // outputs only duration_days.
         if (encodeDuration || durationDays != 0) {
            output.encodeIntElement(descriptor, 1, durationDays);
         }

         boolean encodeExpiresAt = output.shouldEncodeElementDefault(descriptor, 2);
         String expiresAt = value.expiresAt;
         if (encodeExpiresAt || !Intrinsics.areEqual(expiresAt, "")) {
            output.encodeStringElement(descriptor, 2, expiresAt);
         }

         boolean encodeTierAfter = output.shouldEncodeElementDefault(descriptor, 3);
         String tierAfter = value.tierAfter;
         // A tierAfter equal to "redeem", the constructor default, is left out of the output
         // unless defaults are requested.
         if (encodeTierAfter || !Intrinsics.areEqual(tierAfter, "redeem")) {
            output.encodeStringElement(descriptor, 3, tierAfter);
         }

         output.endStructure(descriptor);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // Bridge for untyped callers; a value of another type fails with ClassCastException.
         serialize(encoder, (RedeemSuccess)value);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }
   }
}
