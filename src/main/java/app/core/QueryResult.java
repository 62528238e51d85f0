package app.core;

/** The outcome of racing one DNS query over the relays: QuerySuccess, QueryEmpty or QueryTransportFailure. */
public interface QueryResult {
}
