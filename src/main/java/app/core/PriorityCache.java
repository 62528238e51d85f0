package app.core;

/** One of an access object's statement caches, by its priority (TokenRepository keeps one at 0 and one at 1). */
public final class PriorityCache {
    public final int priority;

    public PriorityCache(int priority) {
        this.priority = priority;
    }
}
