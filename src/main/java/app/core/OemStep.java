/*
 * Defines the guide's three steps, each with a title and a body string resource, and turns a step
 * into an ordered list of intents that could open its settings. planFor maps a maker name,
 * lowercased in the root locale, to the steps that maker needs, in the order they are added.
 * candidates builds the intents for one step: the step's own screens first, then the app's details
 * page, which is added for every step so each list ends with a generic target.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalsavik.aegissole.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One step of the OEM battery guide (ScreenContent kind 2's steps; ActionTask's kind 7 calls it
 * IntentStep): its title and text, and the settings screens that carry it out, in the order to try
 * ({@link #candidates}: a maker's own screen first, the system's after). {@link #planFor} picks the steps a
 * device maker needs.
 */
public enum OemStep {
    /** The maker's auto-start (launch at boot / in the background) permission. */
    AUTO_START(R.string.oem_step_autostart_title, R.string.oem_step_autostart_body),
    /** The system's battery optimization list: the app set to "not optimized". */
    BATTERY_OPTIMIZATION(R.string.oem_step_battery_title, R.string.oem_step_battery_body),
    /** The app's own battery use: unrestricted, not put to sleep. */
    BACKGROUND_ACTIVITY(R.string.oem_step_background_title, R.string.oem_step_background_body);

    public final int titleRes;
    public final int bodyRes;

    OemStep(int titleRes, int bodyRes) {
        this.titleRes = titleRes;
        this.bodyRes = bodyRes;
    }

    /** The makers' auto-start managers (package, activity); only the one on the device resolves. */
    private static final String[][] AUTO_START_SCREENS = {
        {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
        {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
        {"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
        {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
        {"com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"},
        {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
        {"com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
        {"com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"},
        {"com.asus.mobilemanager", "com.asus.mobilemanager.powersaver.PowerSaverSettings"},
    };

    /** The intents that open this step's settings for the app packageName, the first that resolves to be used. */
    public List<Intent> candidates(String packageName) {
        // A new list on every call, so each caller gets its own.
        List<Intent> intents = new ArrayList<>();
        if (this == AUTO_START) {
            for (String[] screen : AUTO_START_SCREENS) {
                // An explicit component intent with no action: it only resolves on a device where
                // that exact package and activity exist.
                intents.add(new Intent().setComponent(new ComponentName(screen[0], screen[1])));
            }
        } else if (this == BATTERY_OPTIMIZATION) {
            // The system-wide optimization list, not a request for one app, so no package is
            // attached to this intent.
            intents.add(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } else {
            // Samsung's battery screen (sleeping apps); elsewhere the app's page has its battery use.
            intents.add(new Intent().setComponent(new ComponentName("com.samsung.android.lool",
                    "com.samsung.android.sm.ui.battery.BatteryActivity")));
        }
        // Added last for every step: the app's details page, addressed by a package-scheme URI
        // built from packageName. AUTO_START thus yields ten intents (nine rows plus this one);
        // the other two steps yield two each.
        intents.add(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)));
        return intents;
    }

    /**
     * The steps a device of this maker needs: makers known to stop background apps get auto-start, battery
     * optimization and background use; Samsung its sleeping apps and optimization; Google's stock system none;
     * any other maker the battery optimization.
     */
    public static PlanSteps planFor(String manufacturer) {
        PlanSteps steps = new PlanSteps();
        // A null maker is turned into an empty name that matches no case and takes the default.
        // Locale.ROOT keeps the lowercasing the same whatever the device language is, so a
        // mixed-case name from the first group still lowercases to the exact case label.
        switch (manufacturer == null ? "" : manufacturer.toLowerCase(Locale.ROOT)) {
            case "xiaomi": case "redmi": case "poco": case "huawei": case "honor": case "oppo": case "realme":
            case "vivo": case "iqoo": case "oneplus": case "asus":
                steps.add(AUTO_START);
                steps.add(BATTERY_OPTIMIZATION);
                steps.add(BACKGROUND_ACTIVITY);
                break;
            // For this maker the background-use step comes first; its candidates begin with the
            // maker's own battery screen.
            case "samsung":
                steps.add(BACKGROUND_ACTIVITY);
                steps.add(BATTERY_OPTIMIZATION);
                break;
            // Leaves the plan empty, so the guide has no steps to show.
            case "google":
                break;
            default:
                steps.add(BATTERY_OPTIMIZATION);
                break;
        }
        return steps;
    }
}
