/*
 * Stores an update manifest together with a required version code and an AuthorityStatus, and
 * converts the record to and from kotlinx.serialization formats. The nested $serializer writes the
 * three values as elements 0, 1 and 2. On reading it accepts them in any order and records each
 * one it sees as a bit in a mask. That mask goes to the mask-taking constructor, which throws if
 * any of the three is absent.
 */
package com.jalsavik.aegissole.core.update;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import app.core.AuthorityStatus;
import app.core.HashUtils;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority {
   public static final Companion Companion = new Companion();
   /**
    * Per-element serializer table indexed like the descriptor. Only slot 2 is filled, because
    * serialize, deserialize and childSerializers take the manifest and long serializers directly
    * and read just this slot.
    */
   public static final KSerializer[] $childSerializers = {null, null, AuthorityStatus.Companion.serializer()};
   public final UpdateManifest manifest;
   public final long requiredVersionCode;
   public final AuthorityStatus artifactPhase;

   /**
    * Called by deserialize with a presence mask where bit i means element i was read. A record
    * lacking requiredVersionCode arrives with seen = 1 | 4 = 5, and 5 & 7 = 5 is not 7, so
    * construction stops with a missing-field error naming it.
    */
   public SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority(int seen, UpdateManifest manifest, long requiredVersionCode, AuthorityStatus artifactPhase) {
      // All three fields are required; report the missing ones.
      if (7 != (seen & 7)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 7, $serializer.INSTANCE.getDescriptor());
         // throwMissingFieldException throws on its own, so this statement is never reached.
         // Java's definite-assignment rules still need the path to end visibly, or the final
         // fields below would not count as assigned.
         throw null;
      }
      this.manifest = manifest;
      this.requiredVersionCode = requiredVersionCode;
      this.artifactPhase = artifactPhase;
   }

   /**
    * Direct constructor with no presence check; hashCode dereferences manifest and artifactPhase,
    * so both should be non-null.
    */
   public SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority(UpdateManifest manifest, long requiredVersionCode, AuthorityStatus artifactPhase) {
      this.manifest = manifest;
      this.requiredVersionCode = requiredVersionCode;
      this.artifactPhase = artifactPhase;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority)) {
         return false;
      }
      SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority authority = (SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority) other;
      if (!Intrinsics.areEqual(this.manifest, authority.manifest)) {
         return false;
      }
      if (this.requiredVersionCode != authority.requiredVersionCode) {
         return false;
      }
      return this.artifactPhase == authority.artifactPhase;
   }

   @Override
   public final int hashCode() {
      // Folds the same three values that equals compares, so equal records hash alike.
      int result = HashUtils.hashLong(this.manifest.hashCode() * 31, 31, this.requiredVersionCode);
      return this.artifactPhase.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "StoredForcedAuthority(manifest=" + this.manifest + ", requiredVersionCode=" + this.requiredVersionCode + ", artifactPhase=" + this.artifactPhase + ")";
   }

   public static final class $serializer implements GeneratedSerializer {
      public static final $serializer INSTANCE = new $serializer();
      public static final int $stable;
      private static final SerialDescriptor descriptor;

      static {
         $stable = 8;
         // Elements are added in index order, and serialize, deserialize and the seen bits rely on
         // those indices. Each is marked non-optional, matching the required mask of 7. The names
         // are the keys that name-based formats store, so renaming one changes what stored records
         // must contain.
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.update.SharedPreferencesUpdateInstallAttemptStore.StoredForcedAuthority", INSTANCE, 3);
         serialDescriptor.addElement("manifest", false);
         serialDescriptor.addElement("requiredVersionCode", false);
         serialDescriptor.addElement("artifactPhase", false);
         descriptor = serialDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority deserialize(Decoder decoder) {
         SerialDescriptor descriptor = $serializer.descriptor;
         // Elements may arrive in any order; decodeElementIndex returns each next index and -1
         // once the structure is exhausted. Reading all three gives seen = 1 | 2 | 4 = 7, and any
         // index outside 0..2 throws UnknownFieldException.
         CompositeDecoder input = decoder.beginStructure(descriptor);
         KSerializer[] childSerializers = SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority.$childSerializers;
         int seen = 0;
         UpdateManifest manifest = null;
         AuthorityStatus artifactPhase = null;
         long requiredVersionCode = 0L;
         int reading = 1;
         while (reading != 0) {
            int index = input.decodeElementIndex(descriptor);
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     if (index != 2) {
                        throw new UnknownFieldException(index);
                     }
                     artifactPhase = (AuthorityStatus) input.decodeSerializableElement(descriptor, 2, childSerializers[2], artifactPhase);
                     seen |= 4;
                     continue;
                  }
                  requiredVersionCode = input.decodeLongElement(descriptor, 1);
                  seen |= 2;
                  continue;
               }
               manifest = (UpdateManifest) input.decodeSerializableElement(descriptor, 0, UpdateManifest.$serializer.INSTANCE, manifest);
               seen |= 1;
               continue;
            }
            reading = 0;
         }
         input.endStructure(descriptor);
         // The required-field check runs in this constructor after endStructure, so a short record
         // fails only once the whole structure is consumed.
         return new SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority(seen, manifest, requiredVersionCode, artifactPhase);
      }

      /**
       * All three elements are written every time, in index order, since none has a default to
       * skip.
       */
      public final void serialize(Encoder encoder, SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority value) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeEncoder output = encoder.beginStructure(descriptor);
         UpdateManifest.$serializer manifestSerializer = UpdateManifest.$serializer.INSTANCE;
         CompositeEncoder elementEncoder = output;
         elementEncoder.encodeSerializableElement(descriptor, 0, manifestSerializer, value.manifest);
         elementEncoder.encodeLongElement(descriptor, 1, value.requiredVersionCode);
         elementEncoder.encodeSerializableElement(descriptor, 2, SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority.$childSerializers[2], value.artifactPhase);
         output.endStructure(descriptor);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority) value);
      }

      @Override
      public final KSerializer[] childSerializers() {
         KSerializer phaseSerializer = SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority.$childSerializers[2];
         return new KSerializer[]{UpdateManifest.$serializer.INSTANCE, LongSerializer.INSTANCE, phaseSerializer};
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }
   }

   public static final class Companion {
      /**
       * Returns the shared singleton serializer for this record.
       */
      public final KSerializer serializer() {
         return $serializer.INSTANCE;
      }
   }
}
