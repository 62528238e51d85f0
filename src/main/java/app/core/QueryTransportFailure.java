/*
 * Keeps both the failure reason, which tells callers what went wrong, and the throwable that
 * caused it; both are fixed at construction.
 */
package app.core;

/** Every relay tried was reached and none answered: the bridge's transport failed. */
public final class QueryTransportFailure implements QueryResult {
    public final FailureReason failure;
    public final Throwable error;

    public QueryTransportFailure(FailureReason failure, Throwable error) {
        this.failure = failure;
        this.error = error;
    }
}
