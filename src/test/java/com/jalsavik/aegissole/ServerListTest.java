package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import app.core.ComposeViewBase;
import app.core.ContentSetter;
import app.core.CoroutineScope3;
import app.core.ItemScope;
import app.core.ServerEntry;
import app.core.ServerListSelection;
import app.core.ServerListViewModel;
import app.core.ServerManager;
import app.core.ServerTierItem;
import app.core.ServiceComponent;
import app.core.StateHolder;
import app.core.TunnelManager;
import app.core.TextComposables;
import app.core.ProtocolType;

import com.jalsavik.aegissole.core.intent.RoutingController;
import com.jalsavik.aegissole.core.server.ServerConfig;
import com.jalsavik.aegissole.ui.navigation.ServerListRoute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The server list: the automatic location is chosen from Home's chooser; a locked server shows what it requires and is not chosen. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    @Test
    public void choosingTheAutomaticLocationGoesBackToHome() {
        app.account("s@x.test", "password1");
        app.signIn("s@x.test", "password1");
        app.seesHome();
        app.tap(R.string.home_choose_node);
        app.sees(R.string.tv_automatic_location);
        app.tap(R.string.tv_automatic_location);
        app.seesHome();
    }

    @Test
    public void aLockedServerShowsItsTierAndIsNotChosenAnUnlockedOneIs() {
        ServiceComponent component = (ServiceComponent) ((AegisSoleApp) org.robolectric.RuntimeEnvironment.getApplication()).getDelegateValue();
        ServerConfig pro = server("p1", "Tokyo 1", "pro", true);
        ServerConfig basic = server("b1", "Berlin 1", "basic", false);
        FakeCatalog catalog = new FakeCatalog(Arrays.asList(pro, basic));
        ServerListViewModel viewModel = new ServerListViewModel(catalog, (TunnelManager) component.tunnelManagerProvider.get(),
                (RoutingController) component.routingController.get());
        ArrayList<ServerEntry> rows = new ArrayList<>(Arrays.asList(new ServerEntry(pro, pro.name, null, false, false),
                new ServerEntry(basic, basic.name, null, false, false)));
        StateHolder message = new StateHolder(null);
        StateHolder upgrade = new StateHolder(false);
        int[] done = {0};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentSetter.setContent(activity, (kotlin.jvm.functions.Function2) (composer, changed) -> {
            ServerTierItem item = new ServerTierItem(rows, message, viewModel, () -> done[0]++, upgrade, message);
            for (int i = 0; i < rows.size(); i++) {
                item.combine(ItemScope.INSTANCE, i, composer, 0);
            }
            if (message.getValue() != null) {
                TextComposables.Text((String) message.getValue(), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (CoroutineScope3) composer, 0, 0, 131070);
            }
            return null;
        });
        ShadowLooper.idleMainLooper();
        ComposeViewBase host = (ComposeViewBase) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        List<String> texts = texts(host.nodeTree());
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.subscription_pro)));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.subscription_basic)));

        row(host.nodeTree(), "Tokyo 1").onClick.invoke();
        ShadowLooper.idleMainLooper();
        String requires = activity.getString(R.string.servers_locked_requires_tier, activity.getString(R.string.subscription_pro));
        assertTrue(texts(host.nodeTree()).toString(), texts(host.nodeTree()).contains(requires));
        assertNull(catalog.selectedServer.getValue());
        assertEquals(0, done[0]);

        row(host.nodeTree(), "Berlin 1").onClick.invoke();
        ShadowLooper.idleMainLooper();
        assertEquals(basic, catalog.selectedServer.getValue());
        assertEquals(Boolean.TRUE, catalog.manualOverride.getValue());
        assertEquals(1, done[0]);
    }

    private static ServerConfig server(String id, String name, String tier, boolean locked) {
        return new ServerConfig(id, name, "127.0.0.1", 443, "", null, 0, ProtocolType.STANDARD, null, false, null, null, "Somewhere", "City",
                "DE", false, null, locked, tier, null, null, null, Collections.emptyList(), 0.0, null, null, null, null, null, null, null,
                null, null, null, null, null, false);
    }

    private static List<String> texts(CoroutineScope3.Node root) {
        List<String> out = new ArrayList<>();
        for (CoroutineScope3.Node node : root.all()) {
            if (node.text != null) {
                out.add(node.text);
            }
        }
        return out;
    }

    private static CoroutineScope3.Node row(CoroutineScope3.Node root, String title) {
        for (CoroutineScope3.Node node : root.all()) {
            if (node.onClick != null && texts(node).contains(title)) {
                return node;
            }
        }
        throw new AssertionError("no row " + title + " in\n" + root.dump());
    }

    /** A catalog that holds the given servers (their locks as given). */
    static final class FakeCatalog implements ServerManager {
        final MutableStateFlow<List<ServerConfig>> servers;
        final MutableStateFlow<ServerConfig> selectedServer = StateFlowKt.MutableStateFlow(null);
        final MutableStateFlow<Boolean> manualOverride = StateFlowKt.MutableStateFlow(false);
        final Job auto = JobKt.Job(null);

        FakeCatalog(List<ServerConfig> list) {
            servers = StateFlowKt.MutableStateFlow(list);
        }

        public StateFlow<List<ServerConfig>> getServerList() { return servers; }
        public StateFlow<Map<String, Long>> getServerStatus() { return StateFlowKt.MutableStateFlow(Collections.emptyMap()); }
        public StateFlow<ServerListSelection> getListState() { return StateFlowKt.MutableStateFlow(new ServerListSelection(null, true)); }
        public Object getLock() { return this; }
        public MutableStateFlow<ServerConfig> getSelectedServer() { return selectedServer; }
        public MutableStateFlow<Boolean> getManualOverride() { return manualOverride; }
        public Job getAutoSelector() { return auto; }
        public Object refresh(Continuation<? super kotlin.Unit> c) { return kotlin.Unit.INSTANCE; }
        public Object measureLatencies(Continuation<? super kotlin.Unit> c) { return kotlin.Unit.INSTANCE; }
        public ServerConfig findServer(String id) {
            for (ServerConfig s : servers.getValue()) {
                if (s.id.equals(id)) return s;
            }
            return null;
        }
        public boolean hasServerList() { return true; }
        public void setAutoMode(boolean auto) { }
    }
}
