package app.core;

/** The navigator a NavigationCallbacks host hands out; it has no members. */
public interface WrappedNavigator {}
