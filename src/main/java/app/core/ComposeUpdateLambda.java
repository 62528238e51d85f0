/*
 * Captures the arguments of a ComposeUpdateContent.render call, together with its changed mask, so
 * the call can be re-run with whatever composer invoke receives. The flags argument given to
 * invoke is not used.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ComposeUpdateLambda extends ComposeLambdaBase implements Function2 {
   public final SpringConfig $strengthScale;
   public final UpdateHandler $handler;
   public final UpdateState $state;
   public final boolean $enabled;
   public final UpdateItems $items;
   public final UpdateOptions $options;
   public final int $$changed;

   public ComposeUpdateLambda(SpringConfig strengthScale, UpdateHandler handler, UpdateState state, boolean enabled, UpdateItems items, UpdateOptions options, int changed) {
      super(2);
      this.$strengthScale = strengthScale;
      this.$handler = handler;
      this.$state = state;
      this.$enabled = enabled;
      this.$items = items;
      this.$options = options;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      ComposerHandle composer = (ComposerHandle) composerArg;
      ((Number) flagsArg).intValue();
      // Sets bit 0 of the captured mask and passes it through updateChangedFlags. For example, a
      // captured 6 becomes 7 before conversion.
      int flags = IntUtils.updateChangedFlags(this.$$changed | 1);
      SpringConfig strengthScale = this.$strengthScale;
      boolean enabled = this.$enabled;
      UpdateItems items = this.$items;
      ComposeUpdateContent.render(strengthScale, this.$handler, this.$state, enabled, items, this.$options, composer, flags);
      return UnitMarker.INSTANCE;
   }
}
