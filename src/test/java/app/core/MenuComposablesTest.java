/*
 * Hosts MenuComposables.MenuItem through ContentSetter.setContent in a Robolectric activity and
 * checks its label, its click handler and recomposition. The label lives in a StateHolder that the
 * click lambda rewrites, so one click should both run the callback and make the item show new
 * text. Running the main looper after setContent and after the click is what lets the first
 * composition and the recomposition happen. The helpers search the host's node tree for the first
 * clickable node and the first node with text.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A first-commit composable, hosted through ContentSetter.setContent, composes into the stand-in's tree. */
@RunWith(RobolectricTestRunner.class)
public class MenuComposablesTest {

    @Test
    public void menuItemShowsItsLabelRunsItsClickAndRecomposesOnState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The composable reads its label from this holder on each composition, so setting it from
        // the click lambda is what triggers recomposition.
        StateHolder label = new StateHolder("Copy");
        AtomicInteger clicks = new AtomicInteger();
        Function2 content = (composer, changed) -> {
            MenuComposables.MenuItem((String) label.getValue(), MenuComposables.defaultColors, () -> {
                clicks.incrementAndGet();
                label.setValue("Copied");
                return null;
            }, (CoroutineScope3) composer, 0);
            return null;
        };
        ContentSetter.setContent(activity, content);
        // Lets setContent's pending first composition run before the tree is inspected.
        ShadowLooper.idleMainLooper();

        // The composed view is the first child of the activity's content frame.
        ComposeViewBase host = (ComposeViewBase) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        CoroutineScope3.Node item = clickable(host.nodeTree());
        assertEquals("Copy", text(item));

        // The click runs synchronously; the label change only shows up after the main looper is
        // idled below.
        item.onClick.invoke();
        ShadowLooper.idleMainLooper();

        assertEquals(1, clicks.get());
        // The tree is read again from the host instead of reusing item, so the text checked is the
        // one from the recomposed tree.
        assertEquals("Copied", text(clickable(host.nodeTree())));
    }

    /**
     * Returns the first node in tree order that has a click handler, or fails with a dump of the
     * whole tree.
     */
    private static CoroutineScope3.Node clickable(CoroutineScope3.Node root) {
        for (CoroutineScope3.Node node : root.all()) {
            if (node.onClick != null) {
                return node;
            }
        }
        throw new AssertionError("no clickable node in\n" + root.dump());
    }

    /**
     * Looks through the node's own subtree, since the label can sit on a child node rather than on
     * the clickable node; returns null if no node has text.
     */
    private static String text(CoroutineScope3.Node node) {
        for (CoroutineScope3.Node each : node.all()) {
            if (each.text != null) {
                return each.text;
            }
        }
        return null;
    }
}
