package app.core;

/**
 * Stand-in: Compose's selection CrossStatus under the callers' name: whether the start handle lies
 * after the end handle (CROSSED), before it (NOT_CROSSED) or on it (COLLAPSED).
 */
public enum CrossingState {
    CROSSED,
    NOT_CROSSED,
    COLLAPSED
}
