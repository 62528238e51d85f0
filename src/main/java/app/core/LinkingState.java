/*
 * Link phase carrying a BindingStatus. The constructor rejects a null binding through Kotlin's
 * parameter check, so equality, hashing and the "Linking(binding=...)" text can use it without
 * null checks.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LinkingState extends LinkPhase {
   public final BindingStatus binding;

   public LinkingState(BindingStatus binding) {
      super();
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.binding = binding;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LinkingState)) {
         return false;
      } else {
         LinkingState that = (LinkingState)other;
         return Intrinsics.areEqual(this.binding, that.binding);
      }
   }

   public int hashCode() {
      return this.binding.hashCode();
   }

   public String toString() {
      return "Linking(binding=" + this.binding + ")";
   }
}
