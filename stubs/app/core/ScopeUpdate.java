package app.core;

/**
 * Stand-in: what the composer's endRestartGroup() answers, where composable code leaves the lambda
 * that would recompose its group alone (callers name that field block, updateBlock, scope, callback
 * or d, and the holder pu0, ScopeRecord or ScopeUpdate). The stand-in recomposes from the root, so it
 * only keeps the lambda.
 */
public final class ScopeUpdate extends ScopeRecord {
}
