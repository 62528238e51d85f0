package app.core;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the lifecycle observer that androidx.activity.result.ActivityResultRegistry.register
 * adds for a key: while the owner is started the key's callback is registered and any result that
 * came while it was stopped is delivered; on stop the callback is unregistered (results wait); on
 * destroy the key is unregistered.
 * <p>
 * src/main/java/app/core/RegistryObserver.java is the same class under its shrunk member names
 * (Ft, A70, h2...); it stays on the left-out list.
 */
public final class RegistryObserver implements LifecycleRegistry.Observer {
    public final ResultRegistry registry;
    public final String key;
    public final Function1 callback;
    public final ResultContract contract;

    public RegistryObserver(ResultRegistry registry, String key, Function1 callback, ResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public void onStateChanged(Object source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_START) {
            registry.keyToCallback.put(key, new ResultRegistry.CallbackAndContract(callback, contract));
            if (registry.parsedPendingResults.containsKey(key)) {
                Object result = registry.parsedPendingResults.remove(key);
                callback.invoke(result);
            }
            Bundle pending = registry.pendingResults.getBundle(key);
            if (pending != null) {
                registry.pendingResults.remove(key);
                callback.invoke(contract.parseResult(pending.getInt(ResultRegistry.PENDING_CODE),
                        pending.getParcelable(ResultRegistry.PENDING_DATA, android.content.Intent.class)));
            }
        } else if (event == LifecycleEvent.ON_STOP) {
            registry.keyToCallback.remove(key);
        } else if (event == LifecycleEvent.ON_DESTROY) {
            registry.unregister(key);
        }
    }
}
