package app.core;

/**
 * Stand-in: a name callers give the composition locals in force (the composer's
 * currentCompositionLocalMap()); the core's LocalsSnapshot is to implement it.
 */
public interface LocalMap {
}
