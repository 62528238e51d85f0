package app.core;

/**
 * Stand-in: what the composer's endRestartGroup() answers, where composable code leaves the lambda
 * that would recompose its group alone. The stand-in recomposes from the root, so it only keeps it.
 */
public final class ScopeUpdate {
    public Object block;
    public Object updateBlock;
}
