package app.core;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in: BoxWithConstraints under the shrinker's name ScreenScaffold.b. It adds a box node and
 * composes its content with a {@link ConstraintsScope} whose maximum width is the window's width.
 */
public final class ScreenScaffold {
    private ScreenScaffold() {
    }

    public static void b(Object modifier, Object contentAlignment, Object content, Object composer, int changed) {
        CoroutineScope3 host = MaterialNodes.composer(composer);
        Context context = host.context();
        ConstraintsScope scope;
        // Compose takes these constraints from the parent's measurement; this stub reads display
        // metrics instead.
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            scope = new ConstraintsScope(ConstraintsUtil.fixedWidth(metrics.widthPixels),
                    new ConstraintsScope.Density(metrics.density));
        } else {
            scope = new ConstraintsScope(ConstraintsUtil.fixedWidth(ConstraintsUtil.INFINITY),
                    new ConstraintsScope.Density(1.0F));
        }
        MaterialNodes.container(host, "box", modifier, content, scope);
    }
}
