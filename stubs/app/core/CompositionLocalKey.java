package app.core;

/** Stand-in: a name callers give a CompositionLocal; every local is a {@link LocalKey}. */
public interface CompositionLocalKey {
}
