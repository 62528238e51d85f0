/*
 * Renders the connection state onto home-screen widgets. onUpdate reads the current tunnel state
 * and connecting flag from the application's ServiceComponent when the system asks for a redraw.
 * Companion.update redraws every placed widget when a change is pushed to it. Both paths build
 * their RemoteViews through Companion.views, so the label rule and the tap target are the same
 * whichever path draws.
 */
package com.jalsavik.aegissole.core.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import app.core.ConnectionCoordinator;
import app.core.ConnectionState;
import app.core.ServiceComponent;
import app.core.TunnelManager;

import com.jalsavik.aegissole.AegisSoleApp;
import com.jalsavik.aegissole.R;

/**
 * The home-screen widget. It shows the tunnel's state (its label; "Connecting…" while a connect is under
 * way) and a tap opens the connection through WidgetConnectionActivity. ConnectionStateUpdater pushes each change
 * (Companion.update); placing a widget draws the current state and makes the application follow the state.
 */
public final class ConnectionWidget extends AppWidgetProvider {
    public static final Companion Companion = new Companion();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The casts assume the application object is AegisSoleApp and that its delegate value is a
        // ServiceComponent; any other type throws ClassCastException here.
        AegisSoleApp app = (AegisSoleApp) context.getApplicationContext();
        ServiceComponent component = (ServiceComponent) app.getDelegateValue();
        // Reads the current values once; later changes reach the widget only through
        // Companion.update.
        ConnectionState state = ((TunnelManager) component.tunnelManagerProvider.get()).getState().getValue();
        boolean connecting = ((ConnectionCoordinator) component.connectionCoordinator.get()).isConnecting().getValue();
        appWidgetManager.updateAppWidget(appWidgetIds, Companion.views(context, state, connecting));
        // Runs on every onUpdate, not only on first placement, so the application is asked again
        // each time the system redraws the widget.
        app.startWidgetUpdates();
    }

    public static final class Companion {
        private Companion() {
        }

        /** Draws state on every placed widget (none placed: nothing to do). */
        public void update(Context context, ConnectionState state, boolean connecting) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, ConnectionWidget.class));
            // No placed widget gives an empty array, and the null check also covers a null result;
            // either way nothing is drawn.
            if (ids != null && ids.length > 0) {
                manager.updateAppWidget(ids, views(context, state, connecting));
            }
        }

        RemoteViews views(Context context, ConnectionState state, boolean connecting) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_connection);
            // Example: connecting true while the state is not connected shows state_connecting;
            // once state.isConnected() is true, the state's own label wins even if connecting is
            // still true.
            int label = connecting && !state.isConnected() ? R.string.state_connecting : state.labelRes();
            views.setTextViewText(R.id.widget_state, context.getString(label));
            Intent open = new Intent(context, WidgetConnectionActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every widget,
            // and FLAG_IMMUTABLE stops the receiving side from filling in or changing the intent.
            views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, 0, open,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            return views;
        }
    }
}
