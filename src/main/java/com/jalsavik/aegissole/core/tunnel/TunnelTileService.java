package com.jalsavik.aegissole.core.tunnel;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.TileService;

import app.core.Logs;

import com.jalsavik.aegissole.MainActivity;

/**
 * The quick-settings tile. A click opens MainActivity on the connection (SHOW_CONNECTION) and collapses
 * the shade, as SwitchTask's case 4 does (that file is not in the build yet: its other cases need WorkManager's
 * internals; this is its body for the tile).
 */
public final class TunnelTileService extends TileService {

    @Override
    public void onClick() {
        Intent intent = new Intent(this, (Class<?>) MainActivity.class);
        intent.setAction("com.jalsavik.aegissole.SHOW_CONNECTION");
        // Same flag value as the widget path so both open the connection screen the same way.
        intent.setFlags(805306368);
        try {
            // From API 34 the tile must pass a PendingIntent; older releases take the Intent directly.
            if (Build.VERSION.SDK_INT >= 34) {
                startActivityAndCollapse(PendingIntent.getActivity(this, 0, intent, 201326592));
            } else {
                startActivityAndCollapse(intent);
            }
        } catch (ActivityNotFoundException e) {
            Logs.logger.error(e, "Connection screen unavailable");
        } catch (SecurityException e2) {
            Logs.logger.error(e2, "Connection screen launch rejected");
        }
    }
}
