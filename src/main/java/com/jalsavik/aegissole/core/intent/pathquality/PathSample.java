/*
 * Holds one timing measurement of a path: when it was taken in epoch seconds, the time to first
 * byte in milliseconds, and an optional throughput. The nested $serializer writes these as
 * elements 0, 1 and 2. It reads them back through the seen-bitmask constructor, which requires the
 * first two and defaults the third to null. Equality compares the doubles with Double.compare, so
 * NaN equals NaN while 0.0 and -0.0 differ, and hashCode uses the same three fields.
 */
package com.jalsavik.aegissole.core.intent.pathquality;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PathSample {
   public static final PathSample.Companion Companion = new PathSample.Companion();
   public final double atEpochSeconds;
   public final double ttfbMs;
   /**
    * Null when no throughput was measured. It is the only optional element, so a null value is
    * normally left out of encoded output.
    */
   public final Double bytesPerSecond;

   // Used by deserialization; seen0 marks which fields were present.
   public PathSample(int seen0, double atEpochSeconds, double ttfbMs, Double bytesPerSecond) {
      super();
      // Bits 1 and 2 stand for atEpochSeconds and ttfbMs, and mask 3 requires both. For example,
      // seen0 = 5 (elements 0 and 2 read) gives 5 & 3 = 1, so a missing-field exception is thrown
      // for ttfbMs.
      if ((seen0 & 3) != 3) {
         PluginExceptionsKt.throwMissingFieldException(seen0, 3, PathSample.$serializer.INSTANCE.getDescriptor());
         // Not reached, because the call above throws; this line only ends the branch for the
         // compiler.
         throw null;
      }

      this.atEpochSeconds = atEpochSeconds;
      this.ttfbMs = ttfbMs;
      // Bit 4 marks bytesPerSecond. When that bit is unset, the field takes its default of null
      // and ignores whatever value the decoder passed in.
      if ((seen0 & 4) == 0) {
         this.bytesPerSecond = null;
      } else {
         this.bytesPerSecond = bytesPerSecond;
      }
   }

   /**
    * Direct constructor with no presence checks; a null bytesPerSecond is accepted as is.
    */
   public PathSample(double atEpochSeconds, double ttfbMs, Double bytesPerSecond) {
      super();
      this.atEpochSeconds = atEpochSeconds;
      this.ttfbMs = ttfbMs;
      this.bytesPerSecond = bytesPerSecond;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PathSample)) {
         return false;
      } else {
         PathSample sample = (PathSample) other;
         if (Double.compare(this.atEpochSeconds, sample.atEpochSeconds) != 0) {
            return false;
         } else if (Double.compare(this.ttfbMs, sample.ttfbMs) != 0) {
            return false;
         } else {
            return Intrinsics.areEqual(this.bytesPerSecond, sample.bytesPerSecond);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds the three fields in declaration order with multiplier 31, matching the fields equals
      // compares; a null bytesPerSecond contributes 0.
      int result = Double.hashCode(this.atEpochSeconds);
      result = result * 31 + Double.hashCode(this.ttfbMs);
      int hash = result * 31;
      Double value = this.bytesPerSecond;
      int valueHash;
      if (value == null) {
         valueHash = 0;
      } else {
         valueHash = value.hashCode();
      }

      return hash + valueHash;
   }

   @Override
   public final String toString() {
      return "PathSample(atEpochSeconds=" + this.atEpochSeconds + ", ttfbMs=" + this.ttfbMs + ", bytesPerSecond=" + this.bytesPerSecond + ")";
   }

   public static final class $serializer implements GeneratedSerializer {
      public static final PathSample.$serializer INSTANCE = new PathSample.$serializer();
      public static final int $stable;
      private static final SerialDescriptor descriptor;

      static {
         $stable = 8;
         // Elements are registered in index order 0, 1, 2, and childSerializers, deserialize and
         // serialize all rely on that order. Only bytesPerSecond is marked optional.
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.intent.pathquality.PathSample", INSTANCE, 3);
         serialDescriptor.addElement("atEpochSeconds", false);
         serialDescriptor.addElement("ttfbMs", false);
         serialDescriptor.addElement("bytesPerSecond", true);
         descriptor = serialDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
         // Positions match the descriptor. The third serializer is made nullable because
         // bytesPerSecond may be null.
         return new KSerializer[]{doubleSerializer, doubleSerializer, BuiltinSerializersKt.getNullable(doubleSerializer)};
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      @Override
      public final PathSample deserialize(Decoder decoder) {
         SerialDescriptor descriptor = PathSample.$serializer.descriptor;
         CompositeDecoder composite = decoder.beginStructure(descriptor);
         // seen gets one bit per element read (1, 2, 4) and is passed to the checking constructor,
         // which rejects input lacking either double.
         int seen = 0;
         double atEpochSeconds = 0.0;
         double ttfbMs = 0.0;
         Double bytesPerSecond = null;
         boolean reading = true;

         while (reading) {
            int index = composite.decodeElementIndex(descriptor);
            // -1 is CompositeDecoder.DECODE_DONE, returned once no elements remain.
            if (index == -1) {
               reading = false;
               continue;
            }

            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     // Any index outside 0 to 2 makes the whole decode fail.
                     throw new UnknownFieldException(index);
                  }

                  // If an element appears more than once, the last value read is the one kept.
                  bytesPerSecond = (Double) composite.decodeNullableSerializableElement(descriptor, 2, DoubleSerializer.INSTANCE, bytesPerSecond);
                  seen |= 4;
               } else {
                  ttfbMs = composite.decodeDoubleElement(descriptor, 1);
                  seen |= 2;
               }
            } else {
               atEpochSeconds = composite.decodeDoubleElement(descriptor, 0);
               seen |= 1;
            }
         }

         composite.endStructure(descriptor);
         // The constructor, not this loop, enforces which elements were required.
         return new PathSample(seen, atEpochSeconds, ttfbMs, bytesPerSecond);
      }

      public final void serialize(Encoder encoder, PathSample value) {
         SerialDescriptor descriptor = PathSample.$serializer.descriptor;
         CompositeEncoder composite = encoder.beginStructure(descriptor);
         CompositeEncoder impl = composite;
         impl.encodeDoubleElement(descriptor, 0, value.atEpochSeconds);
         impl.encodeDoubleElement(descriptor, 1, value.ttfbMs);
         // bytesPerSecond is written only when it is non-null or the format asks for defaults. A
         // null value is therefore usually omitted, and decoding restores null because bit 4 stays
         // unset.
         boolean encodeDefaults = impl.shouldEncodeElementDefault(descriptor, 2);
         Double bytesPerSecond = value.bytesPerSecond;
         if (encodeDefaults || bytesPerSecond != null) {
            impl.encodeNullableSerializableElement(descriptor, 2, DoubleSerializer.INSTANCE, bytesPerSecond);
         }

         composite.endStructure(descriptor);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         this.serialize(encoder, (PathSample) value);
      }
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return PathSample.$serializer.INSTANCE;
      }
   }
}
