/*
 * Thin client that hands an IBinder and its descriptor to ServiceClientBase.
 */
package app.core;

import android.os.IBinder;

public final class BinderClient extends ServiceClientBase {
    public BinderClient(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
