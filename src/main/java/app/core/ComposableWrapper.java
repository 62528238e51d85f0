/*
 * Holds every argument of one DeviceSender.render call so that the same call can be run again
 * later with identical values. Each invoke casts the first argument to the composer and ignores
 * the second. It passes the stored changed bits, with the lowest bit set, through
 * ChangedFlags.updateChangedFlags before rendering.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
   public final String label;
   public final ModifierFactory modifier;
   public final SpringConfig enterSpring;
   public final SpringConfig exitSpring;
   public final boolean enabled;
   public final SpringConfig hoverSpring;
   public final int changedBits;
   public final int flags;

   public ComposableWrapper(String label, ModifierFactory modifier, SpringConfig enterSpring, SpringConfig exitSpring, boolean enabled, SpringConfig hoverSpring, int changedBits, int flags) {
      this.label = label;
      this.modifier = modifier;
      this.enterSpring = enterSpring;
      this.exitSpring = exitSpring;
      this.enabled = enabled;
      this.hoverSpring = hoverSpring;
      this.changedBits = changedBits;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      CoroutineScope3 composer = (CoroutineScope3)composerArg;
      // Example: stored changedBits 6 becomes 7 before updating; bits that are already set stay
      // set.
      int changed = this.changedBits | 1;
      int updatedFlags = ChangedFlags.updateChangedFlags(changed);
      DeviceSender.render(this.label, this.modifier, this.enterSpring, this.exitSpring, this.enabled, this.hoverSpring, composer, updatedFlags, this.flags);
      return UnitMarker.INSTANCE;
   }
}
