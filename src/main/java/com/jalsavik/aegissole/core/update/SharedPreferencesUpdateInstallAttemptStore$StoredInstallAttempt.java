package com.jalsavik.aegissole.core.update;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import app.core.AccountFence;
import app.core.HashUtils;
import app.core.InstallPhase;
import app.core.InstallSessionKey;
import app.core.PersistedInstallState;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt {
   public static final Companion Companion = new Companion();
   /**
    * Only slot 7 is filled, for InstallPhase; every other element is handled by a fixed serializer
    * taken directly in serialize, deserialize and childSerializers.
    */
   public static final KSerializer[] $childSerializers = {null, null, null, null, null, null, null, InstallPhase.Companion.serializer(), null, null, null, null, null};
   public final int sessionId;
   public final String nonce;
   public final UpdateManifest manifest;
   public final boolean forced;
   public final String accountOwnerHash;
   public final Long accountAuthGeneration;
   public final long accountFenceGeneration;
   public final InstallPhase phase;
   public final Long confirmationCreatedWallMs;
   public final Long confirmationDeadlineWallMs;
   /**
    * Defaults to 0.0 when absent on read, and serialize skips only a value equal to 0.0 under
    * Float.compare.
    */
   public final float lastObservedProgress;
   public final Long lastProgressWallMs;
   public final boolean progressGraceUsed;

   /**
    * Called by deserialize with seen holding bit 1 << i for each element i read, so index 10 sets
    * 0x400. The required mask 0xcf is 1 + 2 + 4 + 8 + 0x40 + 0x80 = 207. A record missing phase
    * gives seen & 0xcf = 0x4f = 79, which is not 207, so it throws. Optional bits such as 0x400
    * are masked off before the test, so having or lacking them never affects it.
    */
   public SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt(int seen, int sessionId, String nonce, UpdateManifest manifest, boolean forced, String accountOwnerHash, Long accountAuthGeneration, long accountFenceGeneration, InstallPhase phase, Long confirmationCreatedWallMs, Long confirmationDeadlineWallMs, float lastObservedProgress, Long lastProgressWallMs, boolean progressGraceUsed) {
      // Fields 0-3, 6 and 7 are required; the rest fall back to defaults when absent.
      if (207 != (seen & 0xcf)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 207, $serializer.INSTANCE.getDescriptor());
         // throwMissingFieldException throws on its own, so this statement is never reached.
         // Java's definite-assignment rules still need the path to end visibly, or the final
         // fields below would not count as assigned.
         throw null;
      }
      this.sessionId = sessionId;
      this.nonce = nonce;
      this.manifest = manifest;
      this.forced = forced;
      // For each optional element a clear bit means it was absent, and the default replaces
      // whatever placeholder deserialize passed in. An element present with an explicit null sets
      // its bit and also ends up null.
      if ((seen & 0x10) == 0) {
         this.accountOwnerHash = null;
      } else {
         this.accountOwnerHash = accountOwnerHash;
      }
      if ((seen & 0x20) == 0) {
         this.accountAuthGeneration = null;
      } else {
         this.accountAuthGeneration = accountAuthGeneration;
      }
      this.accountFenceGeneration = accountFenceGeneration;
      this.phase = phase;
      if ((seen & 0x100) == 0) {
         this.confirmationCreatedWallMs = null;
      } else {
         this.confirmationCreatedWallMs = confirmationCreatedWallMs;
      }
      if ((seen & 0x200) == 0) {
         this.confirmationDeadlineWallMs = null;
      } else {
         this.confirmationDeadlineWallMs = confirmationDeadlineWallMs;
      }
      // Absent progress becomes 0.0 and an absent grace flag (bit 0x1000) becomes false, matching
      // the values serialize omits.
      this.lastObservedProgress = (seen & 0x400) == 0 ? 0.0F : lastObservedProgress;
      if ((seen & 0x800) == 0) {
         this.lastProgressWallMs = null;
      } else {
         this.lastProgressWallMs = lastProgressWallMs;
      }
      this.progressGraceUsed = (seen & 0x1000) == 0 ? false : progressGraceUsed;
   }

   /**
    * Direct constructor used by fromDomain; every argument is stored as given and no defaults are
    * applied.
    */
   public SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt(int sessionId, String nonce, UpdateManifest manifest, boolean forced, String accountOwnerHash, Long accountAuthGeneration, long accountFenceGeneration, InstallPhase phase, Long confirmationCreatedWallMs, Long confirmationDeadlineWallMs, float lastObservedProgress, Long lastProgressWallMs, boolean progressGraceUsed) {
      this.sessionId = sessionId;
      this.nonce = nonce;
      this.manifest = manifest;
      this.forced = forced;
      this.accountOwnerHash = accountOwnerHash;
      this.accountAuthGeneration = accountAuthGeneration;
      this.accountFenceGeneration = accountFenceGeneration;
      this.phase = phase;
      this.confirmationCreatedWallMs = confirmationCreatedWallMs;
      this.confirmationDeadlineWallMs = confirmationDeadlineWallMs;
      this.lastObservedProgress = lastObservedProgress;
      this.lastProgressWallMs = lastProgressWallMs;
      this.progressGraceUsed = progressGraceUsed;
   }

   /**
    * Returns null instead of throwing when the stored account fields disagree, so callers must
    * handle a null result. With both account fields null the state is built with no fence. With
    * ownerHash set and accountAuthGeneration null, the method returns null.
    */
   public final PersistedInstallState toDomain() {
      AccountFence account = (AccountFence)null;
      Long authGeneration = this.accountAuthGeneration;
      String ownerHash = this.accountOwnerHash;
      // The account fence is only usable when both of its parts were stored.
      if (ownerHash != null || authGeneration != null) {
         // Reached only when at least one part is non-null, so a null here means exactly one part
         // was stored.
         if (ownerHash == null || authGeneration == null) {
            return (PersistedInstallState)null;
         }

         account = new AccountFence(authGeneration.longValue(), ownerHash);
      }

      // The key takes the nonce first and then the session id, the same order
      // UpdateConfirmationActivity uses when it builds a key from launch extras.
      InstallSessionKey key = new InstallSessionKey(this.nonce, this.sessionId);
      Long lastProgressWallMs = this.lastProgressWallMs;
      boolean progressGraceUsed = this.progressGraceUsed;
      UpdateManifest manifest = this.manifest;
      boolean forced = this.forced;
      long accountFenceGeneration = this.accountFenceGeneration;
      InstallPhase phase = this.phase;
      Long confirmationCreatedWallMs = this.confirmationCreatedWallMs;
      Long confirmationDeadlineWallMs = this.confirmationDeadlineWallMs;
      float lastObservedProgress = this.lastObservedProgress;
      // Every other field is copied unchanged into the domain state.
      return new PersistedInstallState(key, manifest, forced, account, accountFenceGeneration, phase, confirmationCreatedWallMs, confirmationDeadlineWallMs, lastObservedProgress, lastProgressWallMs, progressGraceUsed);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt)) {
         return false;
      }
      SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt attempt = (SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt) other;
      if (this.sessionId != attempt.sessionId) {
         return false;
      } else if (!Intrinsics.areEqual(this.nonce, attempt.nonce)) {
         return false;
      } else if (!Intrinsics.areEqual(this.manifest, attempt.manifest)) {
         return false;
      } else if (this.forced != attempt.forced) {
         return false;
      } else if (!Intrinsics.areEqual(this.accountOwnerHash, attempt.accountOwnerHash)) {
         return false;
      } else if (!Intrinsics.areEqual(this.accountAuthGeneration, attempt.accountAuthGeneration)) {
         return false;
      } else if (this.accountFenceGeneration != attempt.accountFenceGeneration) {
         return false;
      } else if (this.phase != attempt.phase) {
         return false;
      } else if (!Intrinsics.areEqual(this.confirmationCreatedWallMs, attempt.confirmationCreatedWallMs)) {
         return false;
      } else if (!Intrinsics.areEqual(this.confirmationDeadlineWallMs, attempt.confirmationDeadlineWallMs)) {
         return false;
      } else if (Float.compare(this.lastObservedProgress, attempt.lastObservedProgress) != 0) {
         return false;
      } else if (!Intrinsics.areEqual(this.lastProgressWallMs, attempt.lastProgressWallMs)) {
         return false;
      } else {
         return this.progressGraceUsed == attempt.progressGraceUsed;
      }
   }

   @Override
   public final int hashCode() {
      // Feeds every field that equals compares into the hash, in declaration order with 31 as the
      // multiplier. Null nullable fields add 0, while manifest and phase are dereferenced and must
      // be non-null.
      int result = HashUtils.hashString(Integer.hashCode(this.sessionId) * 31, 31, this.nonce);
      result = HashUtils.hashBoolean((this.manifest.hashCode() + result) * 31, 31, this.forced);
      String ownerHash = this.accountOwnerHash;
      result = (result + (ownerHash == null ? 0 : ownerHash.hashCode())) * 31;
      Long authGeneration = this.accountAuthGeneration;
      result = HashUtils.hashLong((result + (authGeneration == null ? 0 : authGeneration.hashCode())) * 31, 31, this.accountFenceGeneration);
      result = (this.phase.hashCode() + result) * 31;
      Long createdWallMs = this.confirmationCreatedWallMs;
      result = (result + (createdWallMs == null ? 0 : createdWallMs.hashCode())) * 31;
      Long deadlineWallMs = this.confirmationDeadlineWallMs;
      result = (result + (deadlineWallMs == null ? 0 : deadlineWallMs.hashCode())) * 31;
      result = HashUtils.hashFloat(this.lastObservedProgress, result, 31);
      Long progressWallMs = this.lastProgressWallMs;
      result = (result + (progressWallMs != null ? progressWallMs.hashCode() : 0)) * 31;
      return Boolean.hashCode(this.progressGraceUsed) + result;
   }

   @Override
   public final String toString() {
      return "StoredInstallAttempt(sessionId=" + this.sessionId + ", nonce=" + this.nonce + ", manifest=" + this.manifest + ", forced=" + this.forced + ", accountOwnerHash=" + this.accountOwnerHash + ", accountAuthGeneration=" + this.accountAuthGeneration + ", accountFenceGeneration=" + this.accountFenceGeneration + ", phase=" + this.phase + ", confirmationCreatedWallMs=" + this.confirmationCreatedWallMs + ", confirmationDeadlineWallMs=" + this.confirmationDeadlineWallMs + ", lastObservedProgress=" + this.lastObservedProgress + ", lastProgressWallMs=" + this.lastProgressWallMs + ", progressGraceUsed=" + this.progressGraceUsed + ")";
   }

   public static final class $serializer implements GeneratedSerializer {
      public static final $serializer INSTANCE = new $serializer();
      public static final int $stable;
      private static final SerialDescriptor descriptor;

      static {
         $stable = 8;
         // The seen bits, serialize and deserialize all use these indices. Elements flagged true
         // (4, 5 and 8 to 12) are optional, and they are exactly the bits missing from 0xcf. The
         // names are the keys that name-based formats store, so renaming one changes what stored
         // records must contain.
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.update.SharedPreferencesUpdateInstallAttemptStore.StoredInstallAttempt", INSTANCE, 13);
         serialDescriptor.addElement("sessionId", false);
         serialDescriptor.addElement("nonce", false);
         serialDescriptor.addElement("manifest", false);
         serialDescriptor.addElement("forced", false);
         serialDescriptor.addElement("accountOwnerHash", true);
         serialDescriptor.addElement("accountAuthGeneration", true);
         serialDescriptor.addElement("accountFenceGeneration", false);
         serialDescriptor.addElement("phase", false);
         serialDescriptor.addElement("confirmationCreatedWallMs", true);
         serialDescriptor.addElement("confirmationDeadlineWallMs", true);
         serialDescriptor.addElement("lastObservedProgress", true);
         serialDescriptor.addElement("lastProgressWallMs", true);
         serialDescriptor.addElement("progressGraceUsed", true);
         descriptor = serialDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt deserialize(Decoder decoder) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeDecoder input = decoder.beginStructure(descriptor);
         KSerializer[] childSerializers = SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt.$childSerializers;
         Long accountAuthGeneration = null;
         Long lastProgressWallMs = null;
         String nonce = null;
         UpdateManifest manifest = null;
         String accountOwnerHash = null;
         long accountFenceGeneration = 0L;
         float lastObservedProgress = 0.0F;
         int reading = 1;
         int seen = 0;
         int sessionId = 0;
         boolean forced = false;
         boolean progressGraceUsed = false;
         InstallPhase phase = null;
         Long confirmationCreatedWallMs = null;
         Long confirmationDeadlineWallMs = null;
         while (reading != 0) {
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
               case -1:
                  reading = 0;
                  continue;
               case 0:
                  sessionId = input.decodeIntElement(descriptor, 0);
                  seen |= 1;
                  continue;
               case 1:
                  nonce = input.decodeStringElement(descriptor, 1);
                  seen |= 2;
                  continue;
               case 2:
                  manifest = (UpdateManifest) input.decodeSerializableElement(descriptor, 2, UpdateManifest.$serializer.INSTANCE, manifest);
                  seen |= 4;
                  continue;
               case 3:
                  forced = input.decodeBooleanElement(descriptor, 3);
                  seen |= 8;
                  continue;
               case 4:
                  // Nullable elements go through decodeNullableSerializableElement, so an explicit
                  // null is accepted and still marks the element as seen.
                  accountOwnerHash = (String) input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, accountOwnerHash);
                  seen |= 0x10;
                  continue;
               case 5:
                  accountAuthGeneration = (Long) input.decodeNullableSerializableElement(descriptor, 5, LongSerializer.INSTANCE, accountAuthGeneration);
                  seen |= 0x20;
                  continue;
               case 6:
                  accountFenceGeneration = input.decodeLongElement(descriptor, 6);
                  seen |= 0x40;
                  continue;
               case 7:
                  // phase is the one element decoded through the class's child serializer table.
                  phase = (InstallPhase) input.decodeSerializableElement(descriptor, 7, childSerializers[7], phase);
                  seen |= 0x80;
                  continue;
               case 8:
                  confirmationCreatedWallMs = (Long) input.decodeNullableSerializableElement(descriptor, 8, LongSerializer.INSTANCE, confirmationCreatedWallMs);
                  seen |= 0x100;
                  continue;
               case 9:
                  confirmationDeadlineWallMs = (Long) input.decodeNullableSerializableElement(descriptor, 9, LongSerializer.INSTANCE, confirmationDeadlineWallMs);
                  seen |= 0x200;
                  continue;
               case 10:
                  lastObservedProgress = input.decodeFloatElement(descriptor, 10);
                  seen |= 0x400;
                  continue;
               case 11:
                  lastProgressWallMs = (Long) input.decodeNullableSerializableElement(descriptor, 11, LongSerializer.INSTANCE, lastProgressWallMs);
                  seen |= 0x800;
                  continue;
               case 12:
                  progressGraceUsed = input.decodeBooleanElement(descriptor, 12);
                  seen |= 0x1000;
                  continue;
               default:
                  throw new UnknownFieldException(index);
            }
         }
         input.endStructure(descriptor);
         // Required-field checking and default filling happen in the constructor, after the
         // structure has been fully read.
         return new SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt(seen, sessionId, nonce, manifest, forced, accountOwnerHash, accountAuthGeneration, accountFenceGeneration, phase, confirmationCreatedWallMs, confirmationDeadlineWallMs, lastObservedProgress, lastProgressWallMs, progressGraceUsed);
      }

      /**
       * Writes elements in index order, and required elements 0 to 3, 6 and 7 are always written.
       * Each optional one is written when the format asks for defaults or its value differs from
       * the default the constructor would restore, so a skipped element reads back as the same
       * value. For example, with progressGraceUsed false and defaults not requested, element 12 is
       * left out. On read, bit 0x1000 then stays clear and the field comes back false.
       */
      public final void serialize(Encoder encoder, SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt value) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeEncoder output = encoder.beginStructure(descriptor);
         CompositeEncoder elementEncoder = output;
         elementEncoder.encodeIntElement(descriptor, 0, value.sessionId);
         elementEncoder.encodeStringElement(descriptor, 1, value.nonce);
         elementEncoder.encodeSerializableElement(descriptor, 2, UpdateManifest.$serializer.INSTANCE, value.manifest);
         elementEncoder.encodeBooleanElement(descriptor, 3, value.forced);
         // Optional fields are written only when they differ from their defaults, unless the format asks for defaults.
         boolean encodeDefaults = elementEncoder.shouldEncodeElementDefault(descriptor, 4);
         String accountOwnerHash = value.accountOwnerHash;
         if (encodeDefaults || accountOwnerHash != null) {
            elementEncoder.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, accountOwnerHash);
         }
         encodeDefaults = elementEncoder.shouldEncodeElementDefault(descriptor, 5);
         Long accountAuthGeneration = value.accountAuthGeneration;
         if (encodeDefaults || accountAuthGeneration != null) {
            elementEncoder.encodeNullableSerializableElement(descriptor, 5, LongSerializer.INSTANCE, accountAuthGeneration);
         }
         elementEncoder.encodeLongElement(descriptor, 6, value.accountFenceGeneration);
         elementEncoder.encodeSerializableElement(descriptor, 7, SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt.$childSerializers[7], value.phase);
         encodeDefaults = elementEncoder.shouldEncodeElementDefault(descriptor, 8);
         Long confirmationCreatedWallMs = value.confirmationCreatedWallMs;
         if (encodeDefaults || confirmationCreatedWallMs != null) {
            elementEncoder.encodeNullableSerializableElement(descriptor, 8, LongSerializer.INSTANCE, confirmationCreatedWallMs);
         }
         encodeDefaults = elementEncoder.shouldEncodeElementDefault(descriptor, 9);
         Long confirmationDeadlineWallMs = value.confirmationDeadlineWallMs;
         if (encodeDefaults || confirmationDeadlineWallMs != null) {
            elementEncoder.encodeNullableSerializableElement(descriptor, 9, LongSerializer.INSTANCE, confirmationDeadlineWallMs);
         }
         encodeDefaults = elementEncoder.shouldEncodeElementDefault(descriptor, 10);
         float lastObservedProgress = value.lastObservedProgress;
         // Float.compare treats -0.0 and NaN as different from 0.0, so those values are written;
         // only exactly 0.0 is skipped.
         if (encodeDefaults || Float.compare(lastObservedProgress, 0.0F) != 0) {
            elementEncoder.encodeFloatElement(descriptor, 10, lastObservedProgress);
         }
         encodeDefaults = elementEncoder.shouldEncodeElementDefault(descriptor, 11);
         Long lastProgressWallMs = value.lastProgressWallMs;
         if (encodeDefaults || lastProgressWallMs != null) {
            elementEncoder.encodeNullableSerializableElement(descriptor, 11, LongSerializer.INSTANCE, lastProgressWallMs);
         }
         encodeDefaults = elementEncoder.shouldEncodeElementDefault(descriptor, 12);
         boolean progressGraceUsed = value.progressGraceUsed;
         // Only a true grace flag is written by default, since false is what a missing element
         // decodes to.
         if (encodeDefaults || progressGraceUsed) {
            elementEncoder.encodeBooleanElement(descriptor, 12, progressGraceUsed);
         }
         output.endStructure(descriptor);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt) value);
      }

      @Override
      public final KSerializer[] childSerializers() {
         KSerializer[] childSerializers = SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt.$childSerializers;
         StringSerializer stringSerializer = StringSerializer.INSTANCE;
         KSerializer nullableOwnerHash = BuiltinSerializersKt.getNullable(stringSerializer);
         LongSerializer longSerializer = LongSerializer.INSTANCE;
         KSerializer nullableAuthGeneration = BuiltinSerializersKt.getNullable(longSerializer);
         KSerializer phaseSerializer = childSerializers[7];
         KSerializer nullableCreatedWallMs = BuiltinSerializersKt.getNullable(longSerializer);
         KSerializer nullableDeadlineWallMs = BuiltinSerializersKt.getNullable(longSerializer);
         KSerializer nullableProgressWallMs = BuiltinSerializersKt.getNullable(longSerializer);
         BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
         KSerializer[] serializers = new KSerializer[13];
         serializers[0] = IntSerializer.INSTANCE;
         serializers[1] = stringSerializer;
         serializers[2] = UpdateManifest.$serializer.INSTANCE;
         serializers[3] = booleanSerializer;
         serializers[4] = nullableOwnerHash;
         serializers[5] = nullableAuthGeneration;
         serializers[6] = longSerializer;
         serializers[7] = phaseSerializer;
         serializers[8] = nullableCreatedWallMs;
         serializers[9] = nullableDeadlineWallMs;
         serializers[10] = FloatSerializer.INSTANCE;
         serializers[11] = nullableProgressWallMs;
         serializers[12] = booleanSerializer;
         return serializers;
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
       * Flattens a PersistedInstallState into the stored shape. With no account fence both account
       * fields become null; otherwise the generation is boxed and stored next to the owner hash.
       */
      public static SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt fromDomain(PersistedInstallState state) {
         InstallSessionKey key = state.key;
         int sessionId = key.sessionId;
         AccountFence account = state.account;
         String ownerHash = account != null ? account.ownerHash : null;
         Long generation = account != null ? Long.valueOf(account.generation) : null;
         Long lastProgressWallMs = state.lastProgressWallMs;
         boolean progressGraceUsed = state.progressGraceUsed;
         String nonce = key.nonce;
         UpdateManifest manifest = state.manifest;
         boolean forced = state.forced;
         long accountFenceGeneration = state.accountFenceGeneration;
         InstallPhase phase = state.phase;
         Long confirmationCreatedWallMs = state.confirmationCreatedWallMs;
         Long confirmationDeadlineWallMs = state.confirmationDeadlineWallMs;
         float lastObservedProgress = state.lastObservedProgress;
         return new SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt(sessionId, nonce, manifest, forced, ownerHash, generation, accountFenceGeneration, phase, confirmationCreatedWallMs, confirmationDeadlineWallMs, lastObservedProgress, lastProgressWallMs, progressGraceUsed);
      }

      /**
       * Returns the shared singleton serializer.
       */
      public final KSerializer serializer() {
         return $serializer.INSTANCE;
      }
   }
}
