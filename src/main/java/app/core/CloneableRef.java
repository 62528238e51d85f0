/*
 * A state reference whose clone delegates to the base class's copy and whose getter returns the
 * inherited state.
 */
package app.core;

public final class CloneableRef extends RefBase implements RefCloneable {
   @Override
   public final RefState getState() {
      return state;
   }

   @Override
   public final Object clone() {
      return copy();
   }

   public CloneableRef(RefState state) {
      super(state);
   }
}
