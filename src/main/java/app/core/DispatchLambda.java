/*
 * Binds the arguments of one of four composable calls so they can run later with only a composer.
 * Each constructor fixes a variant from 0 to 3 and stores its arguments in the shared subject,
 * extra and callback fields. invoke then casts those fields back to the types that constructor
 * took and calls the matching function: link item, toggle, device emit or button.
 */
package app.core;

import com.jalsavik.aegissole.core.network.Device;

public final class DispatchLambda implements BiMapper {
   /**
    * Set only by the constructor. Because the overloads differ in parameter order and types, the
    * overload chosen decides the variant and with it how subject and extra are cast in invoke.
    */
   public final int variant;
   public final Object subject;
   public final boolean enabled;
   public final Object extra;
   public final Producer callback;

   public DispatchLambda(int flags, Producer callback, ModifierChain extra, String subject, boolean enabled) {
      this.variant = 3;
      this.subject = subject;
      this.enabled = enabled;
      this.extra = extra;
      this.callback = callback;
   }

   public DispatchLambda(Device subject, boolean enabled, Producer callback, Producer extra, int flags) {
      this.variant = 2;
      this.subject = subject;
      this.enabled = enabled;
      this.callback = callback;
      this.extra = extra;
   }

   public DispatchLambda(String subject, Producer callback, StateHolder extra, boolean enabled, int flags) {
      this.variant = 0;
      this.subject = subject;
      this.callback = callback;
      this.extra = extra;
      this.enabled = enabled;
   }

   public DispatchLambda(boolean enabled, Producer callback, Mapper subject, ModifierChain extra, int flags) {
      this.variant = 1;
      this.enabled = enabled;
      this.callback = callback;
      this.subject = subject;
      this.extra = extra;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.variant) {
      case 0: {
         ComposerHandle handle = (ComposerHandle) composer;
         // Each branch passes the flags computed by IntUtils.flagsOf(1) as its last argument.
         int flags = IntUtils.flagsOf(1);
         StateHolder extra = (StateHolder) this.extra;
         boolean enabled = this.enabled;
         ListItems.linkItem((String) this.subject, this.callback, extra, enabled, handle, flags);
         return UnitMarker.INSTANCE;
      }
      case 1: {
         ComposerHandle handle = (ComposerHandle) composer;
         int flags = IntUtils.flagsOf(1);
         Mapper subject = (Mapper) this.subject;
         ModifierChain extra = (ModifierChain) this.extra;
         SharedFunctions.toggleItem(this.enabled, this.callback, subject, extra, handle, flags);
         return UnitMarker.INSTANCE;
      }
      case 2: {
         ComposerHandle handle = (ComposerHandle) composer;
         int flags = IntUtils.flagsOf(1);
         Device device = (Device) this.subject;
         Producer callback = this.callback;
         Producer extra = (Producer) this.extra;
         ComposeSizes.emit(device, this.enabled, callback, extra, handle, flags);
         return UnitMarker.INSTANCE;
      }
      // Variant 3, from the constructor that takes a string and a modifier chain, renders a
      // button.
      default: {
         ComposerHandle handle = (ComposerHandle) composer;
         int flags = IntUtils.flagsOf(1);
         ModifierChain extra = (ModifierChain) this.extra;
         Producer callback = this.callback;
         ActionButtons.button((String) this.subject, this.enabled, extra, callback, handle, flags);
         return UnitMarker.INSTANCE;
      }
      }
   }
}
