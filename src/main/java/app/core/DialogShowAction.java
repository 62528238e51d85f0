/*
 * One callback class with two behaviours, chosen by kind. Kind 0 handles a back press: it calls
 * the dialog's dismiss handler only when the dialog settings allow dismissing on back. Any other
 * kind shows the owner, cast to an Android Dialog, and returns an IndexedCallback of kind 9
 * wrapping it.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import android.app.Dialog;

public final class DialogShowAction extends ComposeLambdaBase implements Function1 {
   public final int kind;
   public final ContentDialog owner;

   public DialogShowAction(ContentDialog owner, int kind) {
      super(1);
      this.kind = kind;
      this.owner = owner;
   }

   public Object invoke(Object arg) {
      switch (this.kind) {
         case 0: {
            BackPressOwner post = (BackPressOwner)arg;
            ContentDialog dialog = this.owner;
            if (dialog.settings.dismissOnBackPress) {
               dialog.dismissHandler.onDismissRequest();
            }

            return UnitMarker.INSTANCE;
         }
         default: {
            EffectScope effectScope = (EffectScope)arg;
            Dialog instance = (Dialog)this.owner;
            instance.show();
            return new IndexedCallback(9, instance);
         }
      }
   }
}
