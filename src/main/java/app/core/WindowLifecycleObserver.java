/*
 * An activity lifecycle observer whose work depends on kind. Kind 0 cancels pending input events
 * on the decor view when the activity stops. Any other kind tears down on destroy: it drops the
 * helper's context, clears the view-model store unless a configuration change is under way, and
 * removes the draw-deferred executor's posted callbacks and draw listener.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class WindowLifecycleObserver implements AttachListener {
   public final int kind;
   public final Canvas2 activity;

   public WindowLifecycleObserver(Canvas2 activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void attach(LifecycleSource source, LifecycleEvent event) {
      switch(this.kind) {
      case 0:
         if(event == LifecycleEvent.ON_STOP) {
            Window window = this.activity.getWindow();
            // peekDecorView does not create a decor view, so if none exists yet there is nothing
            // to cancel.
            if(window != null) {
               View decorView = window.peekDecorView();
               if(decorView != null) {
                  decorView.cancelPendingInputEvents();
                  return;
               }
            }
         }
         break;
      default:
         if(event == LifecycleEvent.ON_DESTROY) {
            this.activity.contextHelper.context = null;
            // View models are kept across a configuration change so the recreated activity can
            // reuse them; they are cleared only on a real destroy.
            if(!this.activity.isChangingConfigurations()) {
               this.activity.getViewModelStore().clear();
            }

            DrawDeferredExecutor executor = this.activity.drawnExecutor;
            Activity host = executor.activity;
            // Both the posted callback and the draw listener are removed so the executor does not
            // run for a destroyed activity.
            host.getWindow().getDecorView().removeCallbacks(executor);
            host.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(executor);
         }
      }

   }
}
