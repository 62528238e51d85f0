package app.core;

/** The outcome of fetching the hosts; NetworkError is its failure. */
public interface HostsResult {}
