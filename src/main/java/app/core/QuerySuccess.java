/*
 * Holds the answering relay's bytes; the array is stored as passed, not copied.
 */
package app.core;

/** A relay answered the query. */
public final class QuerySuccess implements QueryResult {
    public final byte[] response;

    public QuerySuccess(byte[] response) {
        this.response = response;
    }
}
