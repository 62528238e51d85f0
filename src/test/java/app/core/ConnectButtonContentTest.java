/*
 * Hosts ConnectButtonContent in a Robolectric activity and flips two StateHolder values. After
 * each main-looper idle, it collects the text nodes of the rendered tree to check the label. The
 * lambda reads both holders every time it runs, so each change is expected to show up after the
 * next recomposition.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalsavik.aegissole.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The connect button's row (first commit), hosted through ContentSetter: its label follows the tunnel state. */
@RunWith(RobolectricTestRunner.class)
public class ConnectButtonContentTest {

    @Test
    public void labelFollowsConnectingAndConnectedAfterRecomposition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StateHolder connecting = new StateHolder(false);
        StateHolder connected = new StateHolder(false);
        Function2 content = (composer, changed) -> new ConnectButtonContent(
                (Boolean) connecting.getValue(), (Boolean) connected.getValue()).invoke(composer, 0);
        ContentSetter.setContent(activity, content);
        // Idling the main looper lets pending composition work run before the tree is read.
        ShadowLooper.idleMainLooper();
        // Takes the first child of the activity's content frame as the compose host that
        // setContent placed there.
        ComposeViewBase host = (ComposeViewBase) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        assertTrue(texts(host.nodeTree()).contains(activity.getString(R.string.action_connect)));

        connected.setValue(true);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(host.nodeTree()).contains(activity.getString(R.string.action_disconnect)));

        // Connecting wins over connected.
        connecting.setValue(true);
        ShadowLooper.idleMainLooper();
        List<String> texts = texts(host.nodeTree());
        assertTrue(texts.contains(activity.getString(R.string.state_connecting)));
        // A size of 1 shows that the connecting label replaces the button text rather than
        // appearing beside it.
        assertEquals(1, texts.size());
    }

    private static List<String> texts(CoroutineScope3.Node root) {
        List<String> texts = new ArrayList<>();
        for (CoroutineScope3.Node node : root.all()) {
            // Only nodes of kind text with a non-null text count; nodes of other kinds are
            // skipped.
            if ("text".equals(node.kind) && node.text != null) {
                texts.add(node.text);
            }
        }
        return texts;
    }
}
