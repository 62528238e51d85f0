/*
 * Holds the updater the update screens act on, and builds the intent that opens the system setting
 * letting this app install packages.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.lifecycle.ViewModel;

/** The update screens' view model: the updater they act on, and the way to the "install unknown apps" setting. */
public final class UpdateViewModel extends ViewModel {
    /**
     * Set once at construction; the screens reach the updater through this field.
     */
    public final ApkInstaller updater;

    public UpdateViewModel(ApkInstaller updater) {
        this.updater = updater;
    }

    /** The system screen where the user lets this app install packages. */
    public static Intent installPermissionIntent(Context context) {
        // The "package:" URI points the system screen at this app's own entry rather than the list
        // of all apps; this settings action exists from API 26.
        return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
    }
}
