/*
 * A kotlinx.serialization serializer for JsonElement that works through JSON-specific decoders and
 * encoders. Decoding reads a whole element from the JSON decoder. Encoding picks a serializer by
 * the runtime subtype of the element and passes the element to it, and an element of any other
 * subtype throws.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElement;

public final class JsonElementSerializer implements KSerializer {
   public static final JsonElementSerializer INSTANCE = new JsonElementSerializer();
   public static final BuiltSerialDescriptor descriptor;

   static {
      // Built once when the class loads, with the JsonElement serial name and no type-parameter
      // descriptors; its element list comes from DescriptorLambda(19).
      descriptor = IntUtils.buildDescriptorWithBuilder("kotlinx.serialization.json.JsonElement", ElementKinds.ELEMENT, new SerialDescriptor[0], new DescriptorLambda(19));
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      return BuiltinSerializers.asJsonDecoder(decoder).decodeJsonElement();
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      JsonElement element = (JsonElement)value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(element, "value");
      BuiltinSerializers.asJsonEncoder(encoder);
      // Subtype d goes to the primitive serializer, c to the object serializer and a_2 to the
      // array serializer, each a singleton passed to encoder.f with the element.
      if(element instanceof kotlinx.serialization.json.d) {
         encoder.f(PrimitiveElementSerializer.INSTANCE, element);
      } else if(element instanceof kotlinx.serialization.json.c) {
         encoder.f(ObjectElementSerializer.INSTANCE, element);
      } else if(element instanceof kotlinx.serialization.json.a_2) {
         encoder.f(ArrayElementSerializer.INSTANCE, element);
      } else {
         // Any other JsonElement subtype ends in ParcelReadException with argument 0.
         throw new ParcelReadException(0);
      }
   }
}
