/*
 * Wraps a list of routing rules and a version string, and maps them to and from a structured
 * format via kotlinx.serialization. The rules list uses a list serializer built on RoutingRule's
 * own serializer, so each element passes through that class's decode and encode. Missing keys
 * become defaults through a presence mask, as they do for the rules themselves. Fields equal to
 * their defaults are omitted on output unless the format requests defaults.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class RoutingRulesResponse {
   public static final Companion Companion = new Companion();
   public final List rules;
   public final String version;
   /**
    * Slot 0 holds the list-of-RoutingRule serializer shared by decode, encode and
    * childSerializers; slot 1 is null because version is handled with the string element calls.
    */
   public static final KSerializer[] serializers;

   static {
      KSerializer[] elementSerializers = new KSerializer[]{(KSerializer)(new ArrayListSerializer(RoutingRule.$serializer.INSTANCE)), null};
      serializers = elementSerializers;
   }

   // Each bit of mask marks a field present in the input; absent fields take their defaults.
   public RoutingRulesResponse(int mask, String version, List rules) {
      super();
      if ((mask & 1) == 0) {
         rules = EmptyList.INSTANCE;
      }

      this.rules = rules;
      if ((mask & 2) == 0) {
         version = "";
      }

      this.version = version;
   }

   @Override
   public final String toString() {
      return "RoutingRulesResponse(rules=" + this.rules + ", version=" + this.version + ')';
   }

   @Override
   public final int hashCode() {
      // Example: empty rules and an empty version give 1 * 31 + 0 = 31, since an empty list hashes
      // to 1 and "" to 0.
      return this.rules.hashCode() * 31 + this.version.hashCode();
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof RoutingRulesResponse)) {
         return false;
      } else {
         RoutingRulesResponse other = (RoutingRulesResponse)o;
         if (!Intrinsics.areEqual(this.rules, other.rules)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.version, other.version);
         }
      }
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return RoutingRulesResponse.$serializer.INSTANCE;
      }
   }

   public static final class $serializer implements GeneratedSerializer {
      public static final RoutingRulesResponse.$serializer INSTANCE;
      public static final int $stable;
      private static final SerialDescriptor descriptor;

      private $serializer() {
      }

      static {
         RoutingRulesResponse.$serializer instance = new RoutingRulesResponse.$serializer();
         INSTANCE = instance;
         $stable = 8;
         // Element 0 is rules and element 1 is version; both are optional, so an empty object
         // decodes to no rules and an empty version.
         PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.RoutingRulesResponse", (GeneratedSerializer)instance, 2);
         generated.addElement("rules", true);
         generated.addElement("version", true);
         descriptor = (SerialDescriptor)generated;
      }

      @Override
      public final KSerializer[] childSerializers() {
         KSerializer rulesSerializer = RoutingRulesResponse.serializers[0];
         return new KSerializer[]{rulesSerializer, (KSerializer)StringSerializer.INSTANCE};
      }

      @Override
      public final RoutingRulesResponse deserialize(Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeDecoder input = decoder.beginStructure(descriptor);
         KSerializer[] elementSerializers = RoutingRulesResponse.serializers;
         boolean reading = true;
         int mask = 0;
         List rules = null;
         String version = null;

         while(reading) {
            // Index -1 ends the loop; anything other than 0 or 1 throws UnknownFieldException.
            int index = input.decodeElementIndex(descriptor);
            if (index == -1) {
               reading = false;
            } else if (index != 0) {
               if (index != 1) {
                  throw new UnknownFieldException(index);
               }

               version = input.decodeStringElement(descriptor, 1);
               mask |= 2;
            } else {
               // Each element is decoded by RoutingRule's serializer, which fills that rule's own
               // defaults.
               rules = (List)input.decodeSerializableElement(descriptor, 0, elementSerializers[0], rules);
               mask |= 1;
            }
         }

         input.endStructure(descriptor);
         // The arguments follow the constructor's version-then-rules order, not the element order.
         return new RoutingRulesResponse(mask, version, rules);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public final void serialize(Encoder encoder, RoutingRulesResponse value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeEncoder output = encoder.beginStructure(descriptor);
         Companion companion = RoutingRulesResponse.Companion;
         boolean encodeRules = output.shouldEncodeElementDefault(descriptor, 0);
         List rules = value.rules;
         // Any empty list equals EmptyList under List.equals, so a response with no rules omits
         // the rules key unless defaults are requested.
         if (encodeRules || !Intrinsics.areEqual(rules, EmptyList.INSTANCE)) {
            KSerializer rulesSerializer = RoutingRulesResponse.serializers[0];
            output.encodeSerializableElement(descriptor, 0, rulesSerializer, rules);
         }

         boolean encodeVersion = output.shouldEncodeElementDefault(descriptor, 1);
         String version = value.version;
         if (encodeVersion || !Intrinsics.areEqual(version, "")) {
            output.encodeStringElement(descriptor, 1, version);
         }

         output.endStructure(descriptor);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // Untyped entry point that casts and delegates; other types fail with ClassCastException.
         serialize(encoder, (RoutingRulesResponse)value);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }
   }
}
