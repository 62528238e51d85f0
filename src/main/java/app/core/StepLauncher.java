package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * ---- tile: opens an OEM guide step's settings (ScreenContent kind 2's "open" action; ActionTask's kind 7, which
 * calls it LaunchHelper): each candidate in turn, skipping those no activity handles, until one starts; a launch that
 * fails is logged and the next is tried; with none, a warning.
 */
public final class StepLauncher {

    public void launch(Context context, OemStep step) {
        for (Intent intent : step.candidates(context.getPackageName())) {
            PackageManager packageManager = context.getPackageManager();
            if (intent.resolveActivity(packageManager) == null && packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                continue;
            }
            try {
                // FLAG_ACTIVITY_NEW_TASK: the context need not be an activity.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (RuntimeException e) {
                Logs.logger.error(e, "Launch intent failed: %s", intent);
            }
        }
        Logs.logger.warn("No resolvable intent for %s", step.name());
    }
}
