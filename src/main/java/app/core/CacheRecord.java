/*
 * Immutable value pairing an owner id with a generation number. Equality and hashing both use the
 * two fields, so two records match only when owner id and generation agree. The text form starts a
 * builder with the owner id and passes the generation and closing text to a helper.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CacheRecord {
   public final String ownerId;
   public final long generation;

   public CacheRecord(long generation, String ownerId) {
      this.ownerId = ownerId;
      this.generation = generation;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof CacheRecord)) {
         return false;
      }
      CacheRecord record = (CacheRecord) other;
      String otherOwnerId = record.ownerId;
      if (!Intrinsics.areEqual(this.ownerId, otherOwnerId)) {
         return false;
      }
      return this.generation == record.generation;
   }

   @Override
   public final int hashCode() {
      // The hash is 31 times the owner id hash plus the generation hash, and it uses the same two
      // fields that equals compares.
      int result = this.ownerId.hashCode() * 31;
      return Long.hashCode(this.generation) + result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("StoredTunnelOwner(ownerId=").append(this.ownerId).append(", generation=");
      return MiscUtils.appendLongAndString(this.generation, ")", builder);
   }
}
