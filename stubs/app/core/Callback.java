package app.core;

/**
 * Stand-in for androidx.activity.contextaware.OnContextAvailableListener under the name
 * MainActivityAction implements: told once the activity has a context (at the start of its
 * onCreate), or at once when added after that. (Other shrunk callbacks share the name; their
 * members are not here.)
 */
public interface Callback {
    void run(Canvas2 context);
}
