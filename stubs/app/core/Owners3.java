package app.core;

/**
 * Stand-in: a name the callers give the composition locals in force, as the composer's
 * currentCompositionLocalMap() answers them (see CoroutineScope3.LocalsSnapshot).
 */
public interface Owners3 {
}
