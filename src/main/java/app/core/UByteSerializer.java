/*
 * Serializer registered under the name kotlin.UByte that carries the value as a single byte.
 * Decoding reads one byte and wraps it in f01; encoding takes f01.e and writes it back.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import app.core.KW;
import app.core.f01;
import app.core.jn;
import app.core.xB;

public final class UByteSerializer implements KSerializer {
   public static final UByteSerializer INSTANCE = new UByteSerializer();
   public static final KW descriptor = xB.g("kotlin.UByte", jn.a_3);

   @Override
   public final Object deserialize(Decoder decoder) {
      // The byte passes through unchanged, so a value whose bits are 0xC8 is read and written as
      // the signed byte -56.
      byte value = decoder.e(descriptor).t();
      return new f01(value);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      byte raw = ((f01) value).e;
      encoder.e(descriptor).n(raw);
   }
}
