/*
 * Upload state that wraps one non-null snapshot, with equality and hashing based on that snapshot
 * alone.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentUpload implements UploadState {
   public final UploadSnapshot snapshot;

   public CurrentUpload(UploadSnapshot snapshot) {
      Intrinsics.checkNotNullParameter(snapshot, "snapshot");
      this.snapshot = snapshot;
   }

   @Override
   public boolean equals(Object other) {
      // The identity check comes first, then the type check, then a null-tolerant comparison of
      // snapshots.
      if(this != other) {
         if(other instanceof CurrentUpload) {
            if(Intrinsics.areEqual(this.snapshot, ((CurrentUpload)other).snapshot)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return this.snapshot.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The printed label is UploadCurrent, not the class name.
      builder.append("UploadCurrent(snapshot=");
      builder.append(this.snapshot);
      builder.append(")");
      return builder.toString();
   }
}
