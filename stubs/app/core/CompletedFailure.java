package app.core;

import kotlinx.coroutines.CompletedExceptionally;

/** Stand-in: kotlinx.coroutines' CompletedExceptionally (a job's failed end state) under a shrunk name. */
public class CompletedFailure extends CompletedExceptionally {
    public CompletedFailure(Throwable cause, boolean handled) {
        super(cause, handled);
    }
}
