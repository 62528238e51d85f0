/*
 * A failure outcome that carries a single FailureCode, with equality, hash code and text all
 * derived from that code.
 */
package app.core;

public final class FailureResult implements OperationOutcome {
   public final FailureCode code;

   public FailureResult(FailureCode code) {
      super();
      this.code = code;
   }

   @Override
   public boolean equals(Object other) {
      boolean equal;
      if(this == other) {
         equal = true;
      } else {
         check: {
            if(other instanceof FailureResult) {
               FailureResult that = (FailureResult)other;
               // Codes are compared with ==, so two distinct code objects make the results unequal
               // even if those codes are equal by equals.
               if(this.code == that.code) {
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
      return this.code.hashCode();
   }

   @Override
   public String toString() {
      return "Failure(code=" + this.code + ")";
   }
}
