/*
 * Keeps sample history for a baseline and a challenger path along with the tuning that bounds it.
 * appendSample returns a new list with the sample added at the end and the oldest entries dropped
 * to fit the ring capacity. samplesWithinWindow filters a list by age against a given time.
 * Neither method changes the ledger, so callers build updated ledgers through copy or the
 * constructor. The nested $serializer writes tuning and the two lists as elements 0 to 2, skips
 * any element equal to its default, and the seen-bitmask constructor fills those defaults back in.
 */
package com.jalsavik.aegissole.core.intent.pathquality;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Bounded ring of recent TTFB/bandwidth samples.
 * Baseline and challenger are tracked independently.
 */
@Serializable
public final class SessionPathLedger {
   public static final SessionPathLedger.Companion Companion = new SessionPathLedger.Companion();
   /**
    * Per-element serializers indexed like the descriptor. Slot 0 is null because tuning is handled
    * by PathPickerTuning.$serializer directly; slots 1 and 2 hold list serializers for PathSample.
    */
   public static final KSerializer[] $childSerializers;
   public final PathPickerTuning tuning;
   public final List baselineSamples;
   public final List challengerSamples;

   static {
      PathSample.$serializer sampleSerializer = PathSample.$serializer.INSTANCE;
      $childSerializers = new KSerializer[]{null, new ArrayListSerializer(sampleSerializer), new ArrayListSerializer(sampleSerializer)};
   }

   // Used by deserialization; fields missing from seen0 fall back to their defaults.
   public SessionPathLedger(int seen0, PathPickerTuning tuning, List baselineSamples, List challengerSamples) {
      super();
      // Bit 1 marks tuning. When it is absent the ledger falls back to PathPickerTuning.DEFAULT,
      // which is the same value serialize leaves out.
      if ((seen0 & 1) == 0) {
         tuning = PathPickerTuning.DEFAULT;
      }

      this.tuning = tuning;
      // Both sample lists fall back to the shared EmptyList instance when their bits (2 and 4) are
      // unset.
      EmptyList empty = EmptyList.INSTANCE;
      if ((seen0 & 2) == 0) {
         this.baselineSamples = empty;
      } else {
         this.baselineSamples = baselineSamples;
      }

      if ((seen0 & 4) == 0) {
         this.challengerSamples = empty;
      } else {
         this.challengerSamples = challengerSamples;
      }
   }

   /**
    * Stores the given lists as they are; ring capacity is applied only by appendSample, not here.
    */
   public SessionPathLedger(PathPickerTuning tuning, List baselineSamples, List challengerSamples) {
      super();
      this.tuning = tuning;
      this.baselineSamples = baselineSamples;
      this.challengerSamples = challengerSamples;
   }

   // Mask bits 2 and 4 keep the ledger's current baseline and challenger samples.
   public static SessionPathLedger copy(SessionPathLedger ledger, List baselineSamples, List challengerSamples, int mask) {
      // A set bit overrides the passed argument, so with mask 6 both arguments are ignored and the
      // result equals the original ledger. The tuning is carried over in every case.
      if ((mask & 2) != 0) {
         baselineSamples = ledger.baselineSamples;
      }

      if ((mask & 4) != 0) {
         challengerSamples = ledger.challengerSamples;
      }

      return new SessionPathLedger(ledger.tuning, baselineSamples, challengerSamples);
   }

   public final List appendSample(List ring, PathSample sample) {
      int capacity = this.tuning.ringCapacity;
      // A capacity below 1 is treated as 1, so the newest sample is always kept.
      if (capacity < 1) {
         capacity = 1;
      }

      // plus builds a new list and leaves ring unchanged.
      List appended = CollectionsKt.plus(ring, sample);
      List result;
      if (appended.size() <= capacity) {
         result = appended;
      } else {
         // Drops from the front, so the oldest samples go. For example, with capacity 3 and a ring
         // of 3, appending gives 4 and drop(1) keeps the newest 3. With a ring of 5 (say after
         // capacity shrank), appending gives 6 and drop(3) trims it back to 3.
         result = CollectionsKt.drop(appended, appended.size() - capacity);
      }

      return result;
   }

   // Keeps samples taken no later than now and no older than the tuning's maximum sample age.
   public final ArrayList samplesWithinWindow(List samples, double now) {
      // Input order is preserved, and an empty input gives an empty list.
      ArrayList kept = new ArrayList();
      Iterator iterator = samples.iterator();

      while (iterator.hasNext()) {
         Object next = iterator.next();
         double atEpochSeconds = ((PathSample) next).atEpochSeconds;
         // Samples stamped after now are skipped. With now = 100 and sampleMaxAgeSeconds = 30,
         // samples from 70 through 100 are kept, while ones at 69.9 (age 30.1) and 101 are
         // dropped. A NaN timestamp fails both comparisons and is dropped.
         if (atEpochSeconds <= now && now - atEpochSeconds <= this.tuning.sampleMaxAgeSeconds) {
            kept.add(next);
         }
      }

      return kept;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SessionPathLedger)) {
         return false;
      } else {
         SessionPathLedger ledger = (SessionPathLedger) other;
         if (!Intrinsics.areEqual(this.tuning, ledger.tuning)) {
            return false;
         } else if (!Intrinsics.areEqual(this.baselineSamples, ledger.baselineSamples)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.challengerSamples, ledger.challengerSamples);
         }
      }
   }

   @Override
   public final int hashCode() {
      // The tuning hash times 31 is passed with baselineSamples to HashUtils.combine, and the
      // challengerSamples hash is added to the result, so all three fields that equals compares
      // take part.
      int hash = this.tuning.hashCode() * 31;
      int combined = HashUtils.combine(this.baselineSamples, hash, 31);
      return this.challengerSamples.hashCode() + combined;
   }

   @Override
   public final String toString() {
      return "SessionPathLedger(tuning=" + this.tuning + ", baselineSamples=" + this.baselineSamples + ", challengerSamples=" + this.challengerSamples + ")";
   }

   public static final class $serializer implements GeneratedSerializer {
      public static final SessionPathLedger.$serializer INSTANCE = new SessionPathLedger.$serializer();
      public static final int $stable;
      private static final SerialDescriptor descriptor;

      static {
         $stable = 8;
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.intent.pathquality.SessionPathLedger", INSTANCE, 3);
         // All three elements are optional, so an empty encoded object decodes to a ledger with
         // default tuning and no samples.
         serialDescriptor.addElement("tuning", true);
         serialDescriptor.addElement("baselineSamples", true);
         serialDescriptor.addElement("challengerSamples", true);
         descriptor = serialDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         KSerializer[] serializers = SessionPathLedger.$childSerializers;
         // Fills slot 0 with the tuning serializer, which the shared array leaves null.
         return new KSerializer[]{PathPickerTuning.$serializer.INSTANCE, serializers[1], serializers[2]};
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
      public final SessionPathLedger deserialize(Decoder decoder) {
         SerialDescriptor descriptor = SessionPathLedger.$serializer.descriptor;
         CompositeDecoder composite = decoder.beginStructure(descriptor);
         KSerializer[] serializers = SessionPathLedger.$childSerializers;
         // These locals start null, but the constructor replaces any element whose seen bit stays
         // unset, so a missing element never leaves a null field.
         PathPickerTuning tuning = null;
         boolean reading = true;
         int seen = 0;
         List baselineSamples = null;
         List challengerSamples = null;

         while (reading) {
            int index = composite.decodeElementIndex(descriptor);
            if (index == -1) {
               reading = false;
               continue;
            }

            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     // Any index other than 0, 1 or 2 ends decoding with an exception.
                     throw new UnknownFieldException(index);
                  }

                  challengerSamples = (List) composite.decodeSerializableElement(descriptor, 2, serializers[2], challengerSamples);
                  seen |= 4;
               } else {
                  baselineSamples = (List) composite.decodeSerializableElement(descriptor, 1, serializers[1], baselineSamples);
                  seen |= 2;
               }
            } else {
               tuning = (PathPickerTuning) composite.decodeSerializableElement(descriptor, 0, PathPickerTuning.$serializer.INSTANCE, tuning);
               seen |= 1;
            }
         }

         composite.endStructure(descriptor);
         return new SessionPathLedger(seen, tuning, baselineSamples, challengerSamples);
      }

      public final void serialize(Encoder encoder, SessionPathLedger value) {
         SerialDescriptor descriptor = SessionPathLedger.$serializer.descriptor;
         CompositeEncoder composite = encoder.beginStructure(descriptor);
         // tuning is written when the format encodes defaults, or otherwise only when it differs
         // from PathPickerTuning.DEFAULT by equals.
         boolean encodeDefaults = composite.shouldEncodeElementDefault(descriptor, 0);
         PathPickerTuning tuning = value.tuning;
         if (!encodeDefaults) {
            if (!Intrinsics.areEqual(tuning, PathPickerTuning.DEFAULT)) {
               composite.encodeSerializableElement(descriptor, 0, PathPickerTuning.$serializer.INSTANCE, tuning);
            }
         } else {
            composite.encodeSerializableElement(descriptor, 0, PathPickerTuning.$serializer.INSTANCE, tuning);
         }

         boolean encodeDefaultBaseline = composite.shouldEncodeElementDefault(descriptor, 1);
         EmptyList empty = EmptyList.INSTANCE;
         KSerializer[] serializers = SessionPathLedger.$childSerializers;
         List baselineSamples = value.baselineSamples;
         // Each list is skipped when it equals the empty list. Because List equality compares
         // elements, an empty ArrayList also matches, so any empty sample list is left out and
         // decodes back as EmptyList.
         if (encodeDefaultBaseline || !Intrinsics.areEqual(baselineSamples, empty)) {
            composite.encodeSerializableElement(descriptor, 1, serializers[1], baselineSamples);
         }

         boolean encodeDefaultChallenger = composite.shouldEncodeElementDefault(descriptor, 2);
         List challengerSamples = value.challengerSamples;
         if (encodeDefaultChallenger || !Intrinsics.areEqual(challengerSamples, empty)) {
            composite.encodeSerializableElement(descriptor, 2, serializers[2], challengerSamples);
         }

         composite.endStructure(descriptor);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         this.serialize(encoder, (SessionPathLedger) value);
      }
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return SessionPathLedger.$serializer.INSTANCE;
      }
   }
}
