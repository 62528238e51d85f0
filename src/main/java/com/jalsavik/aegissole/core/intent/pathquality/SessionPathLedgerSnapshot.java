/*
 * Groups SessionPathLedger values under string keys together with a nullable fingerprint. The
 * nested $serializer encodes the fingerprint as element 0 and the map as element 1. It leaves out
 * a null fingerprint or an empty map unless the format encodes defaults, and decoding goes through
 * the seen-bitmask constructor. Map values are written with SessionPathLedger's own serializer, so
 * each ledger applies its own default-skipping rules inside the map.
 */
package com.jalsavik.aegissole.core.intent.pathquality;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.Serializable;
import kotlin.collections.MapsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Serializable snapshot of path ledgers keyed by path key, with an optional session
 * [fingerprint].
 */
@Serializable
public final class SessionPathLedgerSnapshot {
   public static final SessionPathLedgerSnapshot.Companion Companion = new SessionPathLedgerSnapshot.Companion();
   /**
    * Slot 0 is null because the fingerprint uses the nullable string serializer built in
    * childSerializers. Slot 1 handles the map with string keys and ledger values, and decodes into
    * a LinkedHashMap.
    */
   public static final KSerializer[] $childSerializers = new KSerializer[]{null, new LinkedHashMapSerializer(StringSerializer.INSTANCE, SessionPathLedger.$serializer.INSTANCE)};
   public final String fingerprint;
   /**
    * The constructors store the passed map reference exactly as given.
    */
   public final Map ledgers;

   // Used by deserialization; fields missing from seen0 fall back to their defaults.
   public SessionPathLedgerSnapshot(int seen0, String fingerprint, Map ledgers) {
      super();
      // A missing fingerprint becomes null and missing ledgers become MapsKt.emptyMap(). This
      // matches what serialize leaves out.
      this.fingerprint = (seen0 & 1) == 0 ? null : fingerprint;
      if ((seen0 & 2) == 0) {
         this.ledgers = MapsKt.emptyMap();
      } else {
         this.ledgers = ledgers;
      }
   }

   public SessionPathLedgerSnapshot(String fingerprint, Map ledgers) {
      super();
      this.fingerprint = fingerprint;
      this.ledgers = ledgers;
   }

   /**
    * Gives the same state the decoder produces for an empty input: a null fingerprint and an empty
    * map.
    */
   public SessionPathLedgerSnapshot() {
      this(null, MapsKt.emptyMap());
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SessionPathLedgerSnapshot)) {
         return false;
      } else {
         SessionPathLedgerSnapshot snapshot = (SessionPathLedgerSnapshot) other;
         if (!Intrinsics.areEqual(this.fingerprint, snapshot.fingerprint)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.ledgers, snapshot.ledgers);
         }
      }
   }

   @Override
   public final int hashCode() {
      // A null fingerprint hashes as 0, so the result is then just the map's hash.
      int fingerprintHash;
      if (this.fingerprint == null) {
         fingerprintHash = 0;
      } else {
         fingerprintHash = this.fingerprint.hashCode();
      }

      return fingerprintHash * 31 + this.ledgers.hashCode();
   }

   @Override
   public final String toString() {
      return "SessionPathLedgerSnapshot(fingerprint=" + this.fingerprint + ", ledgers=" + this.ledgers + ")";
   }

   public static final class $serializer implements GeneratedSerializer {
      public static final SessionPathLedgerSnapshot.$serializer INSTANCE = new SessionPathLedgerSnapshot.$serializer();
      public static final int $stable;
      private static final SerialDescriptor descriptor;

      static {
         $stable = 8;
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.intent.pathquality.SessionPathLedgerSnapshot", INSTANCE, 2);
         // Both elements are optional, so an empty encoded object is valid input.
         serialDescriptor.addElement("fingerprint", true);
         serialDescriptor.addElement("ledgers", true);
         descriptor = serialDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         KSerializer[] serializers = SessionPathLedgerSnapshot.$childSerializers;
         // Order must match the descriptor: the nullable string first, then the map serializer.
         return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), serializers[1]};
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
      public final SessionPathLedgerSnapshot deserialize(Decoder decoder) {
         SerialDescriptor descriptor = SessionPathLedgerSnapshot.$serializer.descriptor;
         CompositeDecoder composite = decoder.beginStructure(descriptor);
         KSerializer[] serializers = SessionPathLedgerSnapshot.$childSerializers;
         String fingerprint = null;
         boolean reading = true;
         // seen gets bit 1 for the fingerprint and bit 2 for the map; if neither is read, the
         // result equals the no-arg constructor's.
         int seen = 0;
         Map ledgers = null;

         while (reading) {
            int index = composite.decodeElementIndex(descriptor);
            if (index == -1) {
               reading = false;
               continue;
            }

            if (index != 0) {
               if (index != 1) {
                  // Only indices 0 and 1 exist; any other index fails decoding.
                  throw new UnknownFieldException(index);
               }

               ledgers = (Map) composite.decodeSerializableElement(descriptor, 1, serializers[1], ledgers);
               seen |= 2;
            } else {
               // An explicit null is accepted here. It sets bit 1, but the field still ends up
               // null.
               fingerprint = (String) composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, fingerprint);
               seen |= 1;
            }
         }

         composite.endStructure(descriptor);
         return new SessionPathLedgerSnapshot(seen, fingerprint, ledgers);
      }

      public final void serialize(Encoder encoder, SessionPathLedgerSnapshot value) {
         SerialDescriptor descriptor = SessionPathLedgerSnapshot.$serializer.descriptor;
         CompositeEncoder composite = encoder.beginStructure(descriptor);
         boolean encodeDefaultFingerprint = composite.shouldEncodeElementDefault(descriptor, 0);
         String fingerprint = value.fingerprint;
         // A null fingerprint is skipped unless defaults are encoded, in which case null is
         // written explicitly.
         if (encodeDefaultFingerprint || fingerprint != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, fingerprint);
         }

         boolean encodeDefaultLedgers = composite.shouldEncodeElementDefault(descriptor, 1);
         Map ledgers = value.ledgers;
         // A map equal to MapsKt.emptyMap() is omitted and restored as MapsKt.emptyMap() on
         // decode. This element goes through an CompositeEncoder cast, unlike the fingerprint element.
         if (encodeDefaultLedgers || !Intrinsics.areEqual(ledgers, MapsKt.emptyMap())) {
            KSerializer ledgersSerializer = SessionPathLedgerSnapshot.$childSerializers[1];
            composite.encodeSerializableElement(descriptor, 1, ledgersSerializer, ledgers);
         }

         composite.endStructure(descriptor);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         this.serialize(encoder, (SessionPathLedgerSnapshot) value);
      }
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return SessionPathLedgerSnapshot.$serializer.INSTANCE;
      }
   }
}
