/*
 * Carries only the failure reason, fixed at construction.
 */
package app.core;

/** No relay answered, for the reason given. */
public final class QueryEmpty implements QueryResult {
    public final FailureReason failure;

    public QueryEmpty(FailureReason failure) {
        this.failure = failure;
    }
}
