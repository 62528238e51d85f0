package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.jalsavik.aegissole.backend.BackendServer;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The Telegram link bottom sheet (SettingsSheetContent kind 2) shows the link view model's state and runs its buttons. */
@RunWith(RobolectricTestRunner.class)
public class TelegramLinkSheetTest {
    private final BackendServer backend = BackendServer.start(0);

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void signedOutTheSheetShowsTheFailureGoesBackToTheStatusAndCloses() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(BackendOverride.PREFS, Context.MODE_PRIVATE).edit()
                .putString(BackendOverride.KEY, backend.baseUrl()).commit();
        ServiceComponent component = (ServiceComponent) ((com.jalsavik.aegissole.AegisSoleApp) app).getDelegateValue();
        TelegramLinkViewModel viewModel = new TelegramLinkViewModel(
                (TelegramBindingClient) component.telegramBindingClient.get(), (AuthManager) component.authManager.get());
        ShadowLooper.idleMainLooper();

        StateHolder linkState = new StateHolder(viewModel.getState().getValue());
        StateHolder sheetVisible = new StateHolder(Boolean.TRUE);
        AtomicInteger closes = new AtomicInteger();
        Clock3 onClose = () -> {
            closes.incrementAndGet();
            return null;
        };
        SettingsSheetContent sheet = new SettingsSheetContent(viewModel, onClose, linkState, sheetVisible);
        Function2 content = (composer, changed) -> {
            BottomSheets.modalBottomSheet(null, null, null, 0.0F, null, 0L, 0L, 0.0F, 0L, null, null, null, sheet,
                    composer, 0, 0);
            return null;
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentSetter.setContent(activity, content);
        ShadowLooper.idleMainLooper();
        ComposeViewBase host = (ComposeViewBase) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        String tree = host.nodeTree().dump();
        assertTrue(tree, tree.contains("Telegram account"));
        assertTrue(tree, tree.contains("Sign in again to link Telegram."));

        node(host, "Back").onClick.invoke();
        ShadowLooper.idleMainLooper();
        linkState.setValue(viewModel.getState().getValue());
        ShadowLooper.idleMainLooper();
        tree = host.nodeTree().dump();
        assertTrue(tree, tree.contains("No Telegram account is linked."));
        assertTrue(tree, tree.contains("Link Telegram"));

        node(host, "Close").onClick.invoke();
        ShadowLooper.idleMainLooper();
        assertEquals(1, closes.get());
    }

    private static CoroutineScope3.Node node(ComposeViewBase host, String text) {
        for (CoroutineScope3.Node node : host.nodeTree().all()) {
            if (node.onClick != null && text.equals(node.text)) {
                return node;
            }
        }
        throw new AssertionError("no " + text + " button in\n" + host.nodeTree().dump());
    }
}
