package app.core;

import kotlinx.coroutines.CompletableJob;

/**
 * Stand-in for kotlinx.coroutines' SupervisorJob() result under the callers' names: Jobs.supervisorJob() makes
 * one, ContextFactory.plus(handle, dispatcher) joins it with a dispatcher, and Scopes.create makes the scope.
 */
public final class SupervisorHandle {
    public final CompletableJob job;

    SupervisorHandle(CompletableJob job) {
        this.job = job;
    }
}
