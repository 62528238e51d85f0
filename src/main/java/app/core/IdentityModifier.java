/*
 * Implements the transform by returning its argument itself, unchanged.
 */
package app.core;

public final class IdentityModifier implements ValueTransform {
   @Override
   public final WrappedValue modify(WrappedValue value) {
      return value;
   }
}
