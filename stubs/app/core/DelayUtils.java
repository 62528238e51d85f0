package app.core;

/**
 * Stand-in for the Compose members under this name: a text button with content, basic text and
 * the cached ExitToApp icon. Its other meanings (delays, timeouts, app composables) are not here.
 */
public class DelayUtils {
    /** The ExitToApp icon, built and cached by its caller. */
    public static ImageVector exitToAppIcon;
    /** The AutoMirrored AltRoute icon (the TV settings' routing row), built and cached by its caller. */
    public static ImageVector altRouteIcon;

    public static void textButton(Object onClick, Object modifier, boolean enabled, Object shape, Object content,
            Object composer, int changed, int defaults) {
        // The shape is ignored here, while material3's TextButton clips and draws its container in
        // the given shape.
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier,
                !MaterialNodes.given(defaults, 2) || enabled, content);
    }

    /** BasicText: a text node; style, overflow and line limits are not drawn. */
    public static void basicText(String text, Object modifier, Object style, int overflow, boolean softWrap,
            int maxLines, int minLines, Object composer, int changed, int defaults) {
        CoroutineScope3.Node node = MaterialNodes.composer(composer).emit("text");
        CoroutineScope3.applyModifier(node, modifier);
        node.text = text;
    }

    /** Box's measure policy (alignment, propagateMinConstraints), under the name the points screen calls. */
    public static NodeLayoutPolicy boxPolicy(Object alignment, boolean propagateMinConstraints) {
        return BoxKt.boxPolicy(alignment, propagateMinConstraints);
    }


    /** The server list's second dialog: its text is not in the tree, so it shows only its OK, which dismisses it. */
    public static void dialog(Action0 onDismiss, Object composer, int changed) {
        CoroutineScope3 c = MaterialNodes.composer(composer);
        MaterialNodes.overlay(c, "dialog", onDismiss, null, (kotlin.jvm.functions.Function2) (inner, innerChanged) -> {
            MaterialNodes.labelButton(c, c.context().getString(android.R.string.ok), onDismiss, null, true);
            return UnitMarker.INSTANCE;
        }, null);
    }

    /** FunctionAdapter kind 4's composable (see MergedKindTargets.kt): nothing composes it; it emits nothing. */
    public static void scheduleDelay(DelayRequest request, Composer composer, int changed) {
    }

    /** ActionDispatcher2 kind 0's composable (see MergedKindTargets.kt): nothing composes it; it emits nothing. */
    public static void delayedContent(UiAction handler, CoroutineScope3 composer, int changed) {
    }
}
