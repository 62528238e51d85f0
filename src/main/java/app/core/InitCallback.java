package app.core;

/**
 * What StartupInitializer.initialize reports its background load to (StartupComponent).
 */
public abstract class InitCallback {
    /** The background load failed (InitTask); a callback that does not handle it ignores it. */
    public void onFailure(Throwable error) {
    }
}
