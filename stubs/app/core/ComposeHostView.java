package app.core;

import android.content.Context;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for Compose's ComposeView: setContent keeps the content lambda and composes it at once in
 * this view's composition (again on every later setContent).
 */
public class ComposeHostView extends ComposeViewBase {
    private Function2 content;

    public ComposeHostView(Context context) {
        super(context);
    }

    /** content is the composable lambda (composer, changed). */
    public void setContent(Object content) {
        this.content = (Function2) content;
        // This composes now, even while detached; Compose's ComposeView composes only once it is
        // attached.
        createComposition();
    }

    @Override
    public boolean getShouldCreateCompositionOnAttachedToWindow() {
        return content != null;
    }

    @Override
    public void renderContent(int changed, CoroutineScope3 composer) {
        if (content != null) {
            content.invoke(composer, changed);
        }
    }
}
