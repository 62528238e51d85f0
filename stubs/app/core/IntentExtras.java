/* Stand-in (stubs/): androidx.core's IntentCompat.getParcelableExtra for EXTRA_INTENT under the receiver's name. No part of the app. */
package app.core;

import android.content.Intent;

public final class IntentExtras {
    private IntentExtras() {
    }

    public static Object getIntentExtra(Intent intent) {
        // The typed getter is called on every API level; IntentCompat uses the untyped getter on
        // older ones.
        return intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }
}
