/*
 * Describes one routing rule, made of a type string, lists of domains and IPs, and an outbound
 * tag, and converts it to and from a structured format via kotlinx.serialization. A shared static
 * array holds the list serializers by element index, and the nested serializer's decode, encode
 * and childSerializers all index into it. Decoding collects the fields and a presence mask, and
 * the constructor then fills the defaults. Encoding omits any field equal to its default unless
 * the format asks for defaults.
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
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class RoutingRule {
   public static final Companion Companion = new Companion();
   public final String type;
   public final List domain;
   public final List ip;
   public final String outboundTag;
   /**
    * Indexed by element position: slots 1 and 2 hold list-of-string serializers. Slots 0 and 3
    * stay null because the string fields are read and written with the string element calls
    * directly.
    */
   public static final KSerializer[] serializers;

   static {
      StringSerializer element = StringSerializer.INSTANCE;
      KSerializer[] elementSerializers = new KSerializer[]{null, (KSerializer)(new ArrayListSerializer(element)), (KSerializer)(new ArrayListSerializer(element)), null};
      serializers = elementSerializers;
   }

   // Each bit of mask marks a field present in the input; absent fields take their defaults.
   public RoutingRule(int mask, String type, List domain, List ip, String outboundTag) {
      super();
      if ((mask & 1) == 0) {
         type = "";
      }

      this.type = type;
      // Both lists default to the single EmptyList instance, so an absent key yields an empty
      // list, never null.
      EmptyList empty = EmptyList.INSTANCE;
      if ((mask & 2) == 0) {
         domain = empty;
      }

      this.domain = domain;
      if ((mask & 4) == 0) {
         ip = empty;
      }

      this.ip = ip;
      if ((mask & 8) == 0) {
         outboundTag = "";
      }

      this.outboundTag = outboundTag;
   }

   @Override
   public final String toString() {
      return "RoutingRule(type=" + this.type + ", domain=" + this.domain + ", ip=" + this.ip + ", outboundTag=" + this.outboundTag + ')';
   }

   @Override
   public final int hashCode() {
      // Combines type, domain, ip and outboundTag in that order with multiplier 31; the list steps
      // go through HashUtils.
      int result = this.type.hashCode() * 31;
      result = HashUtils.combineList(this.domain, result, 31);
      result = HashUtils.combineList(this.ip, result, 31);
      return this.outboundTag.hashCode() + result;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof RoutingRule)) {
         return false;
      } else {
         RoutingRule other = (RoutingRule)o;
         if (!Intrinsics.areEqual(this.type, other.type)) {
            return false;
         } else if (!Intrinsics.areEqual(this.domain, other.domain)) {
            return false;
         } else if (!Intrinsics.areEqual(this.ip, other.ip)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.outboundTag, other.outboundTag);
         }
      }
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return RoutingRule.$serializer.INSTANCE;
      }
   }

   public static final class $serializer implements GeneratedSerializer {
      public static final RoutingRule.$serializer INSTANCE;
      public static final int $stable;
      private static final SerialDescriptor descriptor;

      private $serializer() {
      }

      static {
         RoutingRule.$serializer instance = new RoutingRule.$serializer();
         INSTANCE = instance;
         $stable = 8;
         // The element index n here fixes mask bit 1 << n (1, 2, 4, 8) and the slot in serializers
         // and childSerializers. All four keys are optional.
         PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.RoutingRule", (GeneratedSerializer)instance, 4);
         generated.addElement("type", true);
         generated.addElement("domain", true);
         generated.addElement("ip", true);
         generated.addElement("outbound_tag", true);
         descriptor = (SerialDescriptor)generated;
      }

      @Override
      public final KSerializer[] childSerializers() {
         // Uses the same list serializer instances as decode and encode, so all three agree on the
         // element format.
         KSerializer domainSerializer = RoutingRule.serializers[1];
         KSerializer ipSerializer = RoutingRule.serializers[2];
         return new KSerializer[]{(KSerializer)StringSerializer.INSTANCE, domainSerializer, ipSerializer, (KSerializer)StringSerializer.INSTANCE};
      }

      @Override
      public final RoutingRule deserialize(Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeDecoder input = decoder.beginStructure(descriptor);
         KSerializer[] elementSerializers = RoutingRule.serializers;
         boolean reading = true;
         int mask = 0;
         String type = null;
         List domain = null;
         List ip = null;
         String outboundTag = null;

         while(reading) {
            // Index -1 ends the loop; an index above 3 throws UnknownFieldException instead of
            // skipping the key.
            int index = input.decodeElementIndex(descriptor);
            if (index == -1) {
               reading = false;
            } else if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     if (index != 3) {
                        throw new UnknownFieldException(index);
                     }

                     outboundTag = input.decodeStringElement(descriptor, 3);
                     mask |= 8;
                  } else {
                     // Decoded through the list serializer in slot 2, with the list read so far
                     // passed as the previous value.
                     ip = (List)input.decodeSerializableElement(descriptor, 2, elementSerializers[2], ip);
                     mask |= 4;
                  }
               } else {
                  domain = (List)input.decodeSerializableElement(descriptor, 1, elementSerializers[1], domain);
                  mask |= 2;
               }
            } else {
               type = input.decodeStringElement(descriptor, 0);
               mask |= 1;
            }
         }

         input.endStructure(descriptor);
         // Locals still null here are replaced in the constructor, because their mask bits are
         // unset.
         return new RoutingRule(mask, type, domain, ip, outboundTag);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public final void serialize(Encoder encoder, RoutingRule value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeEncoder output = encoder.beginStructure(descriptor);
         Companion companion = RoutingRule.Companion;
         boolean encodeType = output.shouldEncodeElementDefault(descriptor, 0);
         String type = value.type;
         if (encodeType || !Intrinsics.areEqual(type, "")) {
            output.encodeStringElement(descriptor, 0, type);
         }

         boolean encodeDomain = output.shouldEncodeElementDefault(descriptor, 1);
         EmptyList empty = EmptyList.INSTANCE;
         KSerializer[] elementSerializers = RoutingRule.serializers;
         List domain = value.domain;
         // areEqual defers to List.equals, so any empty list counts as the default, not only
         // EmptyList. For example, a rule decoded from "domain": [] is written back without a
         // domain key unless defaults are requested.
         if (encodeDomain || !Intrinsics.areEqual(domain, empty)) {
            KSerializer domainSerializer = elementSerializers[1];
            output.encodeSerializableElement(descriptor, 1, domainSerializer, domain);
         }

         boolean encodeIp = output.shouldEncodeElementDefault(descriptor, 2);
         List ip = value.ip;
         if (encodeIp || !Intrinsics.areEqual(ip, empty)) {
            KSerializer ipSerializer = elementSerializers[2];
            output.encodeSerializableElement(descriptor, 2, ipSerializer, ip);
         }

         boolean encodeOutboundTag = output.shouldEncodeElementDefault(descriptor, 3);
         String outboundTag = value.outboundTag;
         // An empty outbound tag equals the default and is skipped, as an empty type is above,
         // when defaults are off.
         if (encodeOutboundTag || !Intrinsics.areEqual(outboundTag, "")) {
            output.encodeStringElement(descriptor, 3, outboundTag);
         }

         output.endStructure(descriptor);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // Untyped entry point that casts and delegates; other types fail with ClassCastException.
         serialize(encoder, (RoutingRule)value);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }
   }
}
