/*
 * Puts a ComposeHostView with the given content into an activity's window. It reuses the host
 * already at the first child of android.R.id.content when there is one. A new host gets the three
 * view-tree owners on the decor view, each attached only if missing, before it becomes the content
 * view.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

public abstract class ComposeViewInstaller {
    
    public static final android.view.ViewGroup.LayoutParams defaultLayoutParams =
            new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            );

	public static void setComposeContent(Canvas2 activity, SpringConfig content) {
        ViewGroup decorView =
                (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View view = decorView.getChildAt(0);
        ComposeHostView composeView = (view instanceof ComposeHostView) ? (ComposeHostView) view : null;

        // The reuse path returns before the owner checks, so it relies on the owners attached when
        // that host was first installed.
        if (composeView != null) {
            // Reuse the existing compose view, just swap its content
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            return;
        }

        composeView = new ComposeHostView(activity);
        composeView.setParentCompositionContext(null);
        composeView.setContent(content);

        // Make sure the decor view carries the view-tree owners before setting content.
        View decorView1 = activity.getWindow().getDecorView();
        if (IntUtils.findOwner(decorView1) == null) {
            IntUtils.attachOwner(decorView1, activity);
        }
        if (Flows.findOwner(decorView1) == null) {
            Flows.attachOwner(decorView1, activity);
        }
        if (FocusRects.findOwner(decorView1) == null) {
            FocusRects.attachOwner(decorView1, activity);
        }

        // Set as the activity's content view.
        activity.setContentView(composeView, defaultLayoutParams);
    }
}
