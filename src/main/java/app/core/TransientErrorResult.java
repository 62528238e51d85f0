/*
 * An attempt outcome that wraps the Throwable behind a transient error, with equality, hash code
 * and text based on that cause.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TransientErrorResult implements AttemptOutcome {
   public final Throwable cause;

   public TransientErrorResult(Throwable cause) {
      super();
      this.cause = cause;
   }

   @Override
   public boolean equals(Object other) {
      boolean equal;
      if(this == other) {
         equal = true;
      } else {
         check: {
            if(other instanceof TransientErrorResult) {
               TransientErrorResult that = (TransientErrorResult)other;
               // Causes are compared null-safely with equals; since Throwable keeps identity
               // equality, two results are equal only when they share the same cause object,
               // unless a subclass overrides equals.
               if(Intrinsics.areEqual(this.cause, that.cause)) {
                  equal = true;
                  break check;
               }
            }

            equal = false;
         }
      }

      return equal;
   }

   @Override
   public int hashCode() {
      return this.cause.hashCode();
   }

   @Override
   public String toString() {
      return "TransientError(cause=" + this.cause + ")";
   }
}
