/*
 * Checks that the quick-settings tile and the home-screen widget both end in the same MainActivity
 * launch, defined once in assertOpensConnection. The tile test binds TunnelTileService to a
 * hand-built IQSService host and captures the PendingIntent the tile launches through it. The
 * widget test creates a widget and reads its state text before and after the tunnel manager is
 * moved to a connected state. It then follows a tap through WidgetConnectionActivity to the launch
 * that activity makes.
 */
package com.jalsavik.aegissole.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.service.quicksettings.IQSService;
import android.view.View;
import android.widget.TextView;

import app.core.ConnectedState;
import app.core.ServiceComponent;
import app.core.TunnelManager;

import com.jalsavik.aegissole.AegisSoleApp;
import com.jalsavik.aegissole.MainActivity;
import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.tunnel.TunnelTileService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The quick-settings tile and the home-screen widget open MainActivity on the connection; the widget follows the tunnel. */
@RunWith(RobolectricTestRunner.class)
public class TileAndWidgetTest {

    /**
     * Action, target class and flags must all match. The flags are compared with assertEquals, so
     * an extra flag fails the check just as a missing one does.
     */
    private static void assertOpensConnection(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.jalsavik.aegissole.SHOW_CONNECTION", intent.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
    }

    @Test
    public void tileClickOpensTheConnection() {
        // The system's quick-settings host binds the tile with itself and the tile's token, and takes its launches.
        List<PendingIntent> launched = new ArrayList<>();
        Binder hostBinder = new Binder();
        // The host is a dynamic proxy. Calls it doesn't handle return null, but boolean methods
        // must return FALSE, because a proxy that returns null for a primitive return type throws
        // NullPointerException.
        IQSService host = (IQSService) Proxy.newProxyInstance(IQSService.class.getClassLoader(), new Class<?>[] {IQSService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("startActivity")) {
                        // startActivity receives the PendingIntent as its second argument. Keeping
                        // it lets the test read back the Intent it was built from.
                        launched.add((PendingIntent) args[1]);
                    }
                    if (method.getName().equals("asBinder")) {
                        // asBinder returns the Binder the proxy is attached to, so the Binder and
                        // the interface point at each other.
                        return hostBinder;
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        // Attaching the proxy under the IQSService descriptor makes a local interface lookup on
        // this Binder return the proxy itself. The tile's calls therefore reach the handler above
        // in-process.
        hostBinder.attachInterface(host, IQSService.Stub.DESCRIPTOR);
        Bundle extras = new Bundle();
        extras.putBinder("service", hostBinder);
        extras.putBinder("token", new Binder());
        TunnelTileService tile = Robolectric.setupService(TunnelTileService.class);
        // onClick comes after onBind, so the tile already holds the host and token from these
        // extras when it launches.
        tile.onBind(new Intent().putExtras(extras));

        tile.onClick();
        assertEquals(1, launched.size());
        assertOpensConnection(shadowOf(launched.get(0)).getSavedIntent());
    }

    @Test
    public void widgetFollowsTheTunnelAndOpensTheConnection() {
        AegisSoleApp app = (AegisSoleApp) RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(ConnectionWidget.class, R.layout.widget_connection);
        // Idling the main looper lets the widget's first update run before its views are read.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.state_disconnected), stateText(widgets.getViewFor(id)));

        // Takes the tunnel manager from the app's own component, so the state applied here is the
        // state the widget follows.
        TunnelManager tunnel = (TunnelManager) ((ServiceComponent) app.getDelegateValue()).tunnelManagerProvider.get();
        tunnel.applyState(new ConnectedState(0L, "Tokyo 1", "s-1"), null, "Tokyo 1", false);
        // The widget redraws through the main looper, so it must be idled before the new text can
        // be read.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.state_connected), stateText(widgets.getViewFor(id)));

        // A tap goes through the trampoline, which opens MainActivity on the connection and finishes.
        assertTrue(widgets.getViewFor(id).findViewById(R.id.widget_root).performClick());
        // The tap is only recorded as a started activity. The trampoline is then built from that
        // intent, and create() alone is enough for its MainActivity launch to be recorded.
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetConnectionActivity.class.getName(), tapped.getComponent().getClassName());
        ActivityController<WidgetConnectionActivity> trampoline = Robolectric.buildActivity(WidgetConnectionActivity.class, tapped).create();
        assertOpensConnection(shadowOf(app).getNextStartedActivity());
        assertTrue(trampoline.get().isFinishing());
    }

    private static String stateText(View widget) {
        return ((TextView) widget.findViewById(R.id.widget_state)).getText().toString();
    }
}
