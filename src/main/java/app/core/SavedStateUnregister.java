/*
 * Zero-argument callback that, when enabled, removes the provider registered under key from the
 * registry's provider map and returns UnitMarker.INSTANCE; when disabled it only returns.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

public final class SavedStateUnregister extends Lambda implements Clock3 {
    public final boolean enabled;
    public final LifecycleStarter registry;
    public final String key;

    public SavedStateUnregister(boolean enabled, LifecycleStarter lifecycleStarter, String key) {
        super(0);
        this.enabled = enabled;
        this.registry = lifecycleStarter;
        this.key = key;
    }

    @Override
    public final Object now() {
        if (this.enabled) {
            LifecycleStarter lifecycleStarter = this.registry;
            String str = this.key;
            RegistryImpl registryImpl = (RegistryImpl) lifecycleStarter.impl;
            // The removal runs under the registry's lock object so it cannot interleave with other
            // code updating providers under the same lock.
            synchronized (registryImpl.lock) {
                registryImpl.providers.remove(str);
            }
        }
        return UnitMarker.INSTANCE;
    }
}
