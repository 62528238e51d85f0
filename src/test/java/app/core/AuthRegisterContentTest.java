package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The register form's code step: the code field feeds its handler, and verify waits for eight characters. */
@RunWith(RobolectricTestRunner.class)
public class AuthRegisterContentTest {

    @Test
    public void verifyIsEnabledOnlyForAnEightCharacterCodeAndRunsTheVerifyAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StateHolder code = new StateHolder("1234");
        AtomicInteger verifies = new AtomicInteger();
        Clock3 none = () -> null;
        Clock3 verify = () -> verifies.incrementAndGet();
        Function1 onCode = value -> {
            code.setValue(value);
            return null;
        };
        Function2 content = (composer, changed) -> {
            ScreenScaffold.b(null, null, new AuthRegisterContent(none, "a@b.c", (String) code.getValue(), onCode,
                    verify, null, false, false, 30, none, none), composer, 0);
            return null;
        };
        ContentSetter.setContent(activity, content);
        ShadowLooper.idleMainLooper();
        ComposeViewBase host = (ComposeViewBase) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        assertFalse(node(host.nodeTree(), "Verify code").enabled);
        CoroutineScope3.Node field = field(host.nodeTree());
        field.onValueChange.invoke("12345678");
        ShadowLooper.idleMainLooper();

        assertEquals("12345678", field(host.nodeTree()).value);
        CoroutineScope3.Node button = node(host.nodeTree(), "Verify code");
        assertTrue(button.enabled);
        button.onClick.invoke();
        assertEquals(1, verifies.get());
    }

    private static CoroutineScope3.Node node(CoroutineScope3.Node root, String text) {
        for (CoroutineScope3.Node node : root.all()) {
            if (text.equals(node.text) && node.onClick != null) {
                return node;
            }
        }
        throw new AssertionError("no " + text + " in\n" + root.dump());
    }

    private static CoroutineScope3.Node field(CoroutineScope3.Node root) {
        for (CoroutineScope3.Node node : root.all()) {
            if (node.onValueChange != null) {
                return node;
            }
        }
        throw new AssertionError("no field in\n" + root.dump());
    }
}
