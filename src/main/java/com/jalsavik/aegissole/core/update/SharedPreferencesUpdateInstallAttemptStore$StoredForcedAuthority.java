package com.jalsavik.aegissole.core.update;

import app.core.AY;
import app.core.B00;
import app.core.Gn0;
import app.core.Hw0;
import app.core.TG0;
import app.core.Wl;
import app.core.aS;
import app.core.c70;
import app.core.rE;
import app.core.xv;
import app.core.yj0;
import app.core.yv;
import app.core.AuthorityStatus;
import app.core.HashUtils;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Stored form of a forced-update authority: the manifest, the version code that must be reached,
 * and the artifact phase. All three elements are required when decoding.
 */
@TG0
public final class SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority {
   public static final Companion Companion = new Companion();
   /**
    * Indexed like the descriptor elements. Only artifactPhase (index 2) is looked up here; the
    * null slots are elements whose serializer is named directly in serialize and deserialize.
    */
   public static final KSerializer[] $childSerializers = {null, null, AuthorityStatus.Companion.serializer()};
   public final UpdateManifest manifest;
   public final long requiredVersionCode;
   public final AuthorityStatus artifactPhase;

   /**
    * Used by deserialize. Bit i of seen is set when element i was read. For example, seen = 5
    * (manifest and artifactPhase only) gives 5 & 7 = 5, not 7, so construction fails.
    */
   public SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority(int seen, UpdateManifest manifest, long requiredVersionCode, AuthorityStatus artifactPhase) {
      // All three fields are required; report the missing ones.
      if (7 != (seen & 7)) {
         yj0.r(seen, 7, $serializer.INSTANCE.getDescriptor());
         // If the call above returns, throw null still raises NullPointerException, so no partly
         // filled instance escapes.
         throw null;
      }
      this.manifest = manifest;
      this.requiredVersionCode = requiredVersionCode;
      this.artifactPhase = artifactPhase;
   }

   /**
    * Direct constructor with no presence check; the caller supplies every field.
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
      if (!AY.j(this.manifest, authority.manifest)) {
         return false;
      }
      if (this.requiredVersionCode != authority.requiredVersionCode) {
         return false;
      }
      return this.artifactPhase == authority.artifactPhase;
   }

   @Override
   public final int hashCode() {
      // Fields are mixed in the same order equals compares them. A field added to one must be
      // added to the other.
      int result = HashUtils.hashLong(this.manifest.hashCode() * 31, 31, this.requiredVersionCode);
      return this.artifactPhase.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "StoredForcedAuthority(manifest=" + this.manifest + ", requiredVersionCode=" + this.requiredVersionCode + ", artifactPhase=" + this.artifactPhase + ")";
   }

   @rE
   public static final class $serializer implements aS {
      public static final $serializer INSTANCE = new $serializer();
      public static final int $stable;
      private static final SerialDescriptor descriptor;

      static {
         $stable = 8;
         // Element order here fixes the indices 0-2 used by deserialize and serialize. Formats
         // that write names store these strings, so renaming one leaves existing records
         // unreadable.
         Gn0 serialDescriptor = new Gn0("com.jalsavik.aegissole.core.update.SharedPreferencesUpdateInstallAttemptStore.StoredForcedAuthority", INSTANCE, 3);
         // false marks the element as not optional. This is why the constructor demands all three
         // bits (mask 7).
         serialDescriptor.m("manifest", false);
         serialDescriptor.m("requiredVersionCode", false);
         serialDescriptor.m("artifactPhase", false);
         descriptor = serialDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority deserialize(Decoder decoder) {
         SerialDescriptor descriptor = $serializer.descriptor;
         xv input = decoder.a(descriptor);
         KSerializer[] childSerializers = SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority.$childSerializers;
         int seen = 0;
         UpdateManifest manifest = null;
         AuthorityStatus artifactPhase = null;
         long requiredVersionCode = 0L;
         int reading = 1;
         // Indices are accepted in any order. -1 ends reading, and any index outside 0-2 is
         // rejected with B00.
         while (reading != 0) {
            int index = input.w(descriptor);
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     if (index != 2) {
                        throw new B00(index);
                     }
                     artifactPhase = (AuthorityStatus) input.k(descriptor, 2, childSerializers[2], artifactPhase);
                     seen |= 4;
                     continue;
                  }
                  requiredVersionCode = input.A(descriptor, 1);
                  seen |= 2;
                  continue;
               }
               manifest = (UpdateManifest) input.k(descriptor, 0, UpdateManifest.$serializer.INSTANCE, manifest);
               seen |= 1;
               continue;
            }
            reading = 0;
         }
         // Completeness is checked in the constructor, not here. A record missing an element fails
         // there.
         input.c(descriptor);
         return new SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority(seen, manifest, requiredVersionCode, artifactPhase);
      }

      public final void serialize(Encoder encoder, SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority value) {
         SerialDescriptor descriptor = $serializer.descriptor;
         yv output = encoder.a(descriptor);
         UpdateManifest.$serializer manifestSerializer = UpdateManifest.$serializer.INSTANCE;
         Wl elementEncoder = (Wl) output;
         elementEncoder.P(descriptor, 0, manifestSerializer, value.manifest);
         elementEncoder.O(descriptor, 1, value.requiredVersionCode);
         // Write order and indices must match the descriptor, or stored data decodes into the
         // wrong fields.
         elementEncoder.P(descriptor, 2, SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority.$childSerializers[2], value.artifactPhase);
         output.c(descriptor);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority) value);
      }

      @Override
      public final KSerializer[] childSerializers() {
         KSerializer phaseSerializer = SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority.$childSerializers[2];
         // Position i must match descriptor element i: manifest, the long version code, then
         // phase.
         return new KSerializer[]{UpdateManifest.$serializer.INSTANCE, c70.a_3, phaseSerializer};
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return Hw0.l;
      }
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return $serializer.INSTANCE;
      }
   }
}
