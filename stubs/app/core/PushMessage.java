package app.core;

import android.os.Bundle;
import android.util.ArrayMap;

/**
 * Stand-in for Firebase Messaging's RemoteMessage under the callers' name: the delivered message's bundle,
 * and its data map, which the receiving code builds from the bundle on first use (null until then).
 */
public final class PushMessage {
    public final Bundle bundle;
    public ArrayMap data;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
