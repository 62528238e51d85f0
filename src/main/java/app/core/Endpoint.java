package app.core;

/** Either end of a Connection; the link only holds its two endpoints, so the type declares no members. */
public interface Endpoint {
}
