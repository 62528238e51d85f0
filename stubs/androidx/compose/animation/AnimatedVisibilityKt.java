package androidx.compose.animation;

import app.core.CoroutineScope3;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Stand-in: Compose's AnimatedVisibility(visible, modifier, enter, exit, label, content). Animations
 * jump to their end: while visible the content is composed in a layout node that carries the
 * modifier; while hidden nothing is.
 */
public final class AnimatedVisibilityKt {
    private AnimatedVisibilityKt() {
    }

    public static void b(boolean visible, Object modifier, Object enter, Object exit, Object label, Object content,
            CoroutineScope3 composer, int changed) {
        composer.startReplaceGroup(visible ? 0x41560001 : 0x41560000);
        if (visible && content != null) {
            CoroutineScope3.Node node = new CoroutineScope3.Node("layout");
            CoroutineScope3.applyModifier(node, modifier);
            composer.push(node);
            try {
                if (content instanceof Function3) {
                    ((Function3) content).invoke(new VisibilityScope(true), composer, 0);
                } else {
                    ((Function2) content).invoke(composer, 0);
                }
            } finally {
                composer.pop();
            }
        }
        composer.endReplaceGroup();
    }

    /** The scope the content runs in (AnimatedVisibilityScope): whether it is visible. */
    public static final class VisibilityScope {
        public final boolean visible;

        public VisibilityScope(boolean visible) {
            this.visible = visible;
        }
    }
}
