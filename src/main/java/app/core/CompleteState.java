/*
 * Result that carries a list of files. Equality and hashing come from the list alone, so two
 * results holding equal lists compare equal.
 */
package app.core;

import java.util.ArrayList;

public final class CompleteState implements StageResult {
   public final ArrayList files;

   public CompleteState(ArrayList files) {
      this.files = files;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof CompleteState) || !this.files.equals(((CompleteState)other).files)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      return this.files.hashCode();
   }

   public String toString() {
      return "Complete(files=" + this.files + ")";
   }
}
