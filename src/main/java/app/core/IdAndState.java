/*
 * Pairs a string id with an int state and gives them value semantics. Equality and hashing use
 * both fields, and toString shows the state by the name StateNames gives it.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class IdAndState {
   public String stateId;
   public int state;

   @Override
   public final boolean equals(Object other) {
      // The same reference is equal at once. Otherwise the ids are compared with a null-tolerant
      // check and the states by int value.
      if (this != other) {
         if (!(other instanceof IdAndState)) {
            return false;
         }

         IdAndState that = (IdAndState)other;
         if (!Intrinsics.areEqual(this.stateId, that.stateId) || this.state != that.state) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Adds the state's ordinal to 31 times the id's hash.
      return MiscUtils.ordinalOf(this.state) + this.stateId.hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("IdAndState(id=");
      builder.append(this.stateId);
      builder.append(", state=");
      builder.append(StateNames.nameOf(this.state));
      builder.append(')');
      return builder.toString();
   }
}
