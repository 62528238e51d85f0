/*
 * Captures the arguments for ContentRendering.render and replays them each time it is invoked with
 * a composer.
 */
package app.core;

public final class ContentRenderer2 extends LambdaBase implements BinaryFunction {
   public final String text;
   public final ContentModifier modifier;
   public final ContentOptions options;
   public final int number;
   public final boolean enabled;
   public final int secondNumber;
   public final int thirdNumber;
   public final int changed;

   public ContentRenderer2(String text, ContentModifier modifier, ContentOptions options, int number, boolean enabled, int secondNumber, int thirdNumber, int changed) {
      super(2);
      this.text = text;
      this.modifier = modifier;
      this.options = options;
      this.number = number;
      this.enabled = enabled;
      this.secondNumber = secondNumber;
      this.thirdNumber = thirdNumber;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      UiComposer composer = (UiComposer)composerArg;
      ((Number)changedArg).intValue();
      // The low bit is forced on before the update, so a stored changed of 0 is passed to
      // updateChangedFlags as 1.
      int flags = ComposeUtils.updateChangedFlags(this.changed | 1);
      boolean enabled = this.enabled;
      int secondNumber = this.secondNumber;
      ContentRendering.render(this.text, this.modifier, this.options, this.number, enabled, secondNumber, this.thirdNumber, composer, flags);
      return UnitMarker.INSTANCE;
   }
}
