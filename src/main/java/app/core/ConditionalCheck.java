/*
 * A condition that, each time it is checked, reads the current ViewState from a shared ValueRef
 * and asks the owning ViewStateHost whether that state is valid at the stored index.
 */
package app.core;

public final class ConditionalCheck implements StateCondition {
   public final ValueRef state;
   public final int index;
   public final ViewStateHost owner;

   public ConditionalCheck(ViewStateHost owner, ValueRef state, int index) {
      this.owner = owner;
      this.state = state;
      this.index = index;
   }

   @Override
   public final boolean isSatisfied() {
      // The state is read on every call, so changes made to the ref after construction are seen.
      ViewState current = (ViewState)this.state.element;
      return this.owner.isValid(current, this.index);
   }
}
