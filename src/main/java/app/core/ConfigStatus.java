/*
 * Immutable value pairing a configured flag with an optional reason string, with field-by-field
 * equality, hashing and a text form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigStatus {
   public final boolean configured;
   public final String reason;

   public ConfigStatus(boolean configured, String reason) {
      this.configured = configured;
      this.reason = reason;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ConfigStatus)) {
         return false;
      } else {
         ConfigStatus status = (ConfigStatus)other;
         // Equality needs both the flag and the reason to match, and a null reason equals only
         // another null reason.
         if (this.configured != status.configured) {
            return false;
         } else if (!Intrinsics.areEqual(this.reason, status.reason)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false, so configured=true with a null
      // reason hashes to 1231 * 31 = 38161.
      int configuredHash = Boolean.hashCode(this.configured);
      // A null reason hashes as 0, consistent with equals accepting a null reason
      // through Intrinsics.areEqual.
      return (this.reason == null ? 0 : this.reason.hashCode()) + configuredHash * 31;
   }

   @Override
   public final String toString() {
      return "DatagramDiagnostics(configured=" + this.configured + ", reason=" + this.reason + ")";
   }
}
