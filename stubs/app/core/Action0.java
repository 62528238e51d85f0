package app.core;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in: a no-argument callback (Kotlin's () -> Unit) under the callers' name Action0. Shrunk code hands it on
 * where a Clock3 callback is taken (the server list's callbacks), so it is one: now() invokes it.
 */
public interface Action0 extends Function0, Clock3 {
    @Override
    default Object now() {
        return invoke();
    }
}
