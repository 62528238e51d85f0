/*
 * An immutable failed-update state that pairs an install error type with an optional manifest,
 * with value equality over both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.update.UpdateManifest;

public final class UpdateFailure implements UpdateUiState {
   public final UpdateManifest manifest;
   public final InstallErrorType reason;

   public UpdateFailure(InstallErrorType reason, UpdateManifest manifest) {
      this.reason = reason;
      this.manifest = manifest;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UpdateFailure)) {
         return false;
      } else {
         UpdateFailure failure = (UpdateFailure) other;
         // Reasons are compared by reference, so equal reasons must be the same instance.
         if (this.reason != failure.reason) {
            return false;
         } else {
            // Null-safe: two failures without a manifest are equal when their reasons match.
            return Intrinsics.areEqual(this.manifest, failure.manifest);
         }
      }
   }

   @Override
   public final int hashCode() {
      int reasonHash = this.reason.hashCode();
      UpdateManifest manifest = this.manifest;
      int manifestHash;
      if (manifest == null) {
         manifestHash = 0;
      } else {
         manifestHash = manifest.hashCode();
      }

      // Combines the two hashes with the usual factor of 31, using 0 for a null manifest, which
      // keeps hashCode consistent with equals.
      return reasonHash * 31 + manifestHash;
   }

   @Override
   public final String toString() {
      return "Failed(reason=" + this.reason + ", manifest=" + this.manifest + ")";
   }
}
