package app.core;

/**
 * Stand-in: a no-argument callback (Kotlin's () -> Unit) under the callers' name Action0. Shrunk code hands it on
 * where a Clock3 callback is taken (the server list's callbacks), so it is one: now() invokes it; and where the
 * other shrunk name of () -> Unit, zR, is taken (ScreenContent's country card), so it is that too.
 */
public interface Action0 extends zR, Clock3 {
    @Override
    default Object now() {
        return invoke();
    }
}
