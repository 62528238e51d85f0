package app.core;

import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in for androidx.lifecycle's lifecycleScope under the name MainActivity calls it by
 * (FocusDirections.lifecycleScope(owner)): the owner's scope on the main looper, cancelled when it
 * is destroyed; and the name's shrunk members its callers use (launch, IconButton, Button...).
 */
public class FocusDirections {
    public static CoroutineScope lifecycleScope(Canvas2 owner) {
        return owner.getLifecycleScope();
    }

    /** launch(scope, context, block): the block started in scope, with context added when it is one. */
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope, Object context, Object block) {
        kotlin.coroutines.CoroutineContext extra = context instanceof kotlin.coroutines.CoroutineContext
                ? (kotlin.coroutines.CoroutineContext) context : kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
        return kotlinx.coroutines.BuildersKt.launch(scope, extra, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) block);
    }

    /** The index of the paragraph holding line (MultiParagraph's binary search over the paragraphs' first lines). */
    public static int findParagraphIndex(int line, java.util.ArrayList paragraphInfos) {
        int low = 0;
        int high = paragraphInfos.size() - 1;
        while (low < high) {
            int mid = (low + high + 1) >>> 1;
            if (((ParagraphInfo) paragraphInfos.get(mid)).startLineIndex <= line) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        return low;
    }

    /** Material's IconButton (SettingsComposable's device rows): a button node whose click runs onClick. */
    public static void IconButton(Object onClick, Object modifier, boolean enabled, Object colors, Object interactionSource,
            Object shape, Object border, Object contentPadding, Object content, CoroutineScope3 composer, int changed, int defaults) {
        CoroutineScope3.Node node = composer.emit("button");
        node.onClick = MaterialNodes.action(onClick);
        // The enabled argument is ignored and the node is always enabled, whereas Material's
        // IconButton with enabled false takes no clicks.
        node.enabled = true;
    }

    /** Material's Button (ComposableContent's filled buttons): a button node around its content (its label). */
    public static void button(Object onClick, Object modifier, boolean enabled, Object shape, Object colors, Object border,
            Object content, Object composer, int changed, int defaults) {
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier, !MaterialNodes.given(defaults, 2) || enabled, content);
    }

    /** Compose's FocusDirection as a View focus direction (1 next, 2 previous, 3-6 left, right, up, down), else null. */
    public static Integer toViewDirection(int direction) {
        switch (direction) {
            case 1: return android.view.View.FOCUS_FORWARD;
            case 2: return android.view.View.FOCUS_BACKWARD;
            case 3: return android.view.View.FOCUS_LEFT;
            case 4: return android.view.View.FOCUS_RIGHT;
            case 5: return android.view.View.FOCUS_UP;
            case 6: return android.view.View.FOCUS_DOWN;
            default: return null;
        }
    }

    /** Moves focus to view in direction (from rect when given). */
    public static boolean requestFocus(android.view.View view, int direction, android.graphics.Rect rect) {
        return view.requestFocus(direction, rect);
    }
}
