package app.core;

/** Stand-in: the HTTP API that ApiRegistry holds (CommandLimit kind 5 reads it). */
public interface ApiService {
}
