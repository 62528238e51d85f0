/*
 * Animation callbacks for an action-mode view, where kind decides what target holds: 0 is a
 * ShowModeTask whose host is used, 1 is an ActionModeHost itself, and any other kind is a
 * ModeCallbackWrapper. The fade kinds settle the view at full opacity and drop the host's
 * fadeAnimation. The other kind tears the mode down. onCancel makes the view visible again. The
 * cast in each branch must match the kind given to the constructor, or a ClassCastException
 * follows.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class AnimationListener extends AnimationAction {
    public final int kind;
    public final Object target;

    public AnimationListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStart() {
        Object target = this.target;
        switch (kind) {
            case 0:
                // fadeAnimation must be non-null here, since its listener is cleared before the
                // field is nulled. This detaches this callback from the finished animation.
                ActionModeHost host = ((ShowModeTask) target).host;
                host.modeView.setAlpha(1.0f);
                host.fadeAnimation.setListener(null);
                host.fadeAnimation = null;
                break;
            case 1:
                ActionModeHost host2 = (ActionModeHost) target;
                host2.modeView.setAlpha(1.0f);
                host2.fadeAnimation.setListener(null);
                host2.fadeAnimation = null;
                break;
            default:
                ModeCallbackWrapper wrapper = (ModeCallbackWrapper) target;
                ((ActionModeHost) wrapper.host).modeView.setVisibility(8);
                ActionModeHost host3 = (ActionModeHost) wrapper.host;
                PopupWindow popupWindow = host3.popup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (host3.modeView.getParent() instanceof View) {
                    View parent = (View) host3.modeView.getParent();
                    WeakHashMap parentTagMap = ViewSupport.animators;
                    ViewInsets.request(parent);
                }
                // After the mode finishes and the fade is dropped, the root view goes to
                // ViewInsets.request in both the popup and inline cases.
                host3.modeView.finishMode();
                host3.fadeAnimation.setListener(null);
                host3.fadeAnimation = null;
                ViewGroup group = host3.rootView;
                WeakHashMap tagMap = ViewSupport.animators;
                ViewInsets.request(group);
                break;
        }
    }

    @Override
    public void onCancel() {
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ShowModeTask) target).host.modeView.setVisibility(0);
                break;
            case 1:
                ActionModeHost host = (ActionModeHost) target;
                host.modeView.setVisibility(0);
                if (host.modeView.getParent() instanceof View) {
                    View parent = (View) host.modeView.getParent();
                    WeakHashMap tagMap = ViewSupport.animators;
                    ViewInsets.request(parent);
                    break;
                }
                break;
            // The teardown kind has no cancel handling, so its state is left as it was.
            default:
                break;
        }
    }
}
