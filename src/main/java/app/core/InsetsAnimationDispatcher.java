/*
 * Walks the view tree depth-first to deliver the stages of a window-insets animation (prepare,
 * start, progress, end) to callbacks attached to views. A view's callback is found through a tag
 * holding a CallbackHolder; views without one are passed over but their children are still
 * visited. A callback whose dispatchMode is 0 stops prepare, start and progress from reaching its
 * descendants, while end is still walked into every descendant. The static interpolators and
 * easing curve are shared constants for animations of this kind.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.jalsavik.aegissole.R;

import java.util.List;

public final class InsetsAnimationDispatcher extends InsetsAnimationBase {
    public static final PathInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new PathInterpolator(0.0f, 1.1f, 0.0f, 1.0f);
    public static final EasingCurve DEFAULT_EASING = new EasingCurve(EasingCurve.DEFAULT_VALUES);
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator(1.5f);
    public static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator(1.5f);

    /**
     * Pre-order: a view's own callback runs before any of its children.
     */
    public static void dispatchPrepare(InsetsAnimation animation, View view) {
        InsetsAnimationCallback animationCallback = getAnimationCallback(view);
        if (animationCallback != null) {
            animationCallback.onPrepare(animation);
            // Returning here skips the whole subtree below this view.
            if (animationCallback.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchPrepare(animation, viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * z is true when an ancestor with dispatchMode 0 has already taken the end event.
     */
    public static void dispatchEnd(View view, InsetsAnimation animation, InsetsState insets, boolean z) {
        InsetsAnimationCallback animationCallback = getAnimationCallback(view);
        if (animationCallback != null) {
            // Set even when onEnd is suppressed, so every callback in the tree gets the final
            // insets.
            animationCallback.dispatchedInsets = insets;
            if (!z) {
                animationCallback.onEnd();
                // Once a mode-0 callback handles onEnd, z stays true for all its descendants; the
                // recursion still continues so their insets get updated.
                z = animationCallback.dispatchMode == 0;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchEnd(viewGroup.getChildAt(i), animation, insets, z);
            }
        }
    }

    public static void dispatchProgress(View view, InsetsState insets, List list) {
        InsetsAnimationCallback animationCallback = getAnimationCallback(view);
        if (animationCallback != null) {
            // The insets a callback returns replace the ones passed further down, so descendants
            // see the value as changed by their ancestors.
            insets = animationCallback.onProgress(insets);
            if (animationCallback.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchProgress(viewGroup.getChildAt(i), insets, list);
            }
        }
    }

    public static void dispatchStart(View view, InsetsAnimation animation, AnimationBounds bounds) {
        InsetsAnimationCallback animationCallback = getAnimationCallback(view);
        if (animationCallback != null) {
            animationCallback.onStart(bounds);
            if (animationCallback.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchStart(viewGroup.getChildAt(i), animation, bounds);
            }
        }
    }

    public static WindowInsets dispatchApplyWindowInsets(View view, WindowInsets windowInsets) {
        // A view carrying the apply-listener tag gets the insets back unchanged; only views
        // without it run their own onApplyWindowInsets.
        return view.getTag(R.id.tag_on_apply_window_listener) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
    }

    public static InsetsAnimationCallback getAnimationCallback(View view) {
        // A missing tag or a tag of any other type yields null.
        Object tag = view.getTag(R.id.tag_window_insets_animation_callback);
        if (tag instanceof CallbackHolder) {
            return ((CallbackHolder) tag).callback;
        }
        return null;
    }

    public InsetsAnimationDispatcher(Interpolator interpolator, long j) {
        super(interpolator, j);
    }
}
