package app.core;

/**
 * What StartupInitializer.initialize reports its background load to (StartupComponent). No caller
 * calls a member of it yet.
 */
public abstract class InitCallback {
}
