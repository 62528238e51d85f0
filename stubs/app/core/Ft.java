package app.core;

import android.os.Bundle;

import java.util.LinkedHashMap;

/**
 * Stand-in: androidx.activity.result.ActivityResultRegistry under its shrunk name, as the first commit's
 * {@link RegistryObserver} reads it: the callbacks of started keys ({@code e}), results parsed while a key was
 * stopped ({@code f}), results not yet parsed ({@code g}, an {@link f2} under each key) and {@code e(key)}, which
 * unregisters a key. {@link ResultRegistry} is the registry itself.
 */
public abstract class Ft {
    public final LinkedHashMap<String, k2> e = new LinkedHashMap<>();
    public final LinkedHashMap<String, Object> f = new LinkedHashMap<>();
    public final Bundle g = new Bundle();

    /** Forgets key (ActivityResultRegistry.unregister). */
    public abstract void e(String key);
}
