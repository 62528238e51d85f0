package app.core;

import android.content.Context;
import android.widget.FrameLayout;

import kotlin.Unit;

/**
 * Stand-in for Compose's AbstractComposeView: a FrameLayout that owns a composition of its
 * {@link #renderContent} in the view's context. It composes when attached (if
 * {@link #getShouldCreateCompositionOnAttachedToWindow()}) or when asked, and disposes the
 * composition when detached. The composition's node tree is the view's content; nothing is drawn.
 */
public abstract class ComposeViewBase extends FrameLayout {
    private CoroutineScope3.Composition composition;
    private Object parentContext;

    public ComposeViewBase(Context context) {
        super(context);
    }

    /** The content: composable code run with the composer. */
    public abstract void renderContent(int changed, CoroutineScope3 composer);

    public boolean getShouldCreateCompositionOnAttachedToWindow() {
        return true;
    }

    /** Kept only: the stand-in's compositions have no parent. */
    public void setParentCompositionContext(Object parent) {
        this.parentContext = parent;
    }

    /** Makes the composition if there is none, and composes it. */
    public void createComposition() {
        // Compose's createComposition needs a parent context or attachment to a window and only
        // ever creates once; here it works detached and composes again on every call.
        if (composition == null) {
            composition = new CoroutineScope3.Composition((composer, changed) -> {
                renderContent(((Number) changed).intValue(), (CoroutineScope3) composer);
                return Unit.INSTANCE;
            });
            composition.setContext(getContext());
        }
        composition.compose();
    }

    /** The composition, or null before the first one and after disposal. */
    public CoroutineScope3.Composition composition() {
        return composition;
    }

    /** The node tree of the last pass, or null when there is no composition. */
    public CoroutineScope3.Node nodeTree() {
        return composition == null ? null : composition.root();
    }

    public void disposeComposition() {
        if (composition != null) {
            composition.dispose();
            composition = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (composition == null && getShouldCreateCompositionOnAttachedToWindow()) {
            createComposition();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposeComposition();
    }
}
