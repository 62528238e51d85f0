/*
 * Acts as a no-argument callback bound to a FocusController, with behaviour chosen by kind. Kind 0
 * re-sends the last motion event when it was a hover event; any other kind returns the
 * controller's read state.
 */
package app.core;

import kotlin.jvm.internal.Lambda;
import android.os.SystemClock;
import android.view.MotionEvent;

public final class ViewEventHandler extends Lambda implements Clock3 {
  public final int kind;
  public final FocusController view;

  public ViewEventHandler(FocusController view, int kind) {
    super(0);
    this.kind = kind;
    this.view = view;
  }

  @Override
  public final Object now() {
    switch (this.kind) {
      case 0:
        FocusController view = this.view;
        MotionEvent event = view.lastMotionEvent;
        if (event != null) {
          int action = event.getActionMasked();
          // 7 and 9 are MotionEvent's hover-move and hover-enter actions. The uptime is recorded
          // before the resend runnable is posted to run later on the view's queue.
          if (action == 7 || action == 9) {
            view.lastEventTime = SystemClock.uptimeMillis();
            view.post(view.resendRunnable);
          }
        }
        return UnitMarker.INSTANCE;
      default:
        FocusController view2 = this.view;
        return FocusController.readState(view2);
    }
  }
}
