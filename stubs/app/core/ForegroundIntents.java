/*
 * Stand-in (stubs/): androidx.work's foreground move (WorkForegroundUpdater and Processor) under the names
 * ConnectActionRequest's default case gives them; the served WorkManager keeps these internals private.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.foreground.SystemForegroundService;

/** SystemForegroundDispatcher's intents: start a work in the foreground with its notice. */
public final class ForegroundIntents {
    public static final String TAG = "WM-SystemFgDispatcher";

    private ForegroundIntents() {
    }

    public static Intent createNotifyIntent(Context context, WorkGenerationId id, ForegroundSpec spec) {
        Intent intent = new Intent(context, SystemForegroundService.class);
        intent.setAction("ACTION_START_FOREGROUND");
        intent.putExtra("KEY_WORKSPEC_ID", id.workSpecId);
        intent.putExtra("KEY_GENERATION", id.generation);
        intent.putExtra("KEY_NOTIFICATION_ID", spec.notificationId);
        intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", spec.foregroundServiceType);
        intent.putExtra("KEY_NOTIFICATION", spec.notification);
        return intent;
    }
}
