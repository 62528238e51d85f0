package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.activity.compose's ComponentActivity.setContent: for the app's activities
 * (Canvas2) with a composable lambda it is ComposeViewInstaller.setComposeContent; for an activity of
 * any other class it takes the same steps (reuse the content frame's ComposeHostView or install a new
 * one, after the view-tree owners).
 */
public final class ContentSetter {
    private ContentSetter() {
    }

    /** content is the composable lambda (composer, changed). */
    public static void setContent(Activity activity, Object content) {
        if (activity instanceof Canvas2 && content instanceof SpringConfig) {
            ComposeViewInstaller.setComposeContent((Canvas2) activity, (SpringConfig) content);
            return;
        }
        ViewGroup frame = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View first = frame.getChildAt(0);
        if (first instanceof ComposeHostView) {
            ComposeHostView host = (ComposeHostView) first;
            host.setParentCompositionContext(null);
            host.setContent(content);
            return;
        }
        ComposeHostView host = new ComposeHostView(activity);
        host.setParentCompositionContext(null);
        View decor = activity.getWindow().getDecorView();
        // Here the owners are attached before setContent, which composes at once.
        // androidx.activity sets the content first, and its view composes only once attached.
        if (IntUtils.findOwner(decor) == null) {
            IntUtils.attachOwner(decor, activity);
        }
        if (FocusRects.findOwner(decor) == null) {
            FocusRects.attachOwner(decor, activity);
        }
        host.setContent(content);
        activity.setContentView(host, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
