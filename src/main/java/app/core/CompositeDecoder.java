/*
 * Declares the per-element read operations of a structured decoder, plus access to its serializer
 * registry and an endStructure call. Each typed read takes a descriptor and an element index and
 * returns one value of that type. The two serializable reads also take a deserializer and the
 * element's previous value. The byte, char, short and inline reads take an ElementDescriptor,
 * while the others take a SerialDescriptor.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface CompositeDecoder {
   SerializerRegistry getSerializersModule();

   void endStructure(SerialDescriptor descriptor);

   boolean decodeBooleanElement(SerialDescriptor descriptor, int index);

   byte decodeByteElement(ElementDescriptor descriptor, int index);

   char decodeCharElement(ElementDescriptor descriptor, int index);

   double decodeDoubleElement(SerialDescriptor descriptor, int index);

   /**
    * Returns the index of the next element to read for the given descriptor, which a caller then
    * passes to one of the typed reads.
    */
   int decodeElementIndex(SerialDescriptor descriptor);

   float decodeFloatElement(SerialDescriptor descriptor, int index);

   Decoder decodeInlineElement(ElementDescriptor descriptor, int index);

   int decodeIntElement(SerialDescriptor descriptor, int index);

   long decodeLongElement(SerialDescriptor descriptor, int index);

   Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

   Object decodeSerializableElement(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

   short decodeShortElement(ElementDescriptor descriptor, int index);

   String decodeStringElement(SerialDescriptor descriptor, int index);
}
