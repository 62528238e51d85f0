/* Stand-in (stubs/): androidx.core's IntentCompat.getParcelableExtra for EXTRA_INTENT under its shrunk holder's name (x0.q). No part of the app. */
package app.core;

import android.content.Intent;

public final class x0 {
    private x0() {
    }

    public static Object q(Intent intent) {
        // This call needs API 33, unlike IntentCompat's fallback.
        return intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }
}
