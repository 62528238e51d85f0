package app.core;

/** Stand-in: the registry whose HttpApi field CommandLimit kind 5 reads. */
public final class ApiRegistry {
    public static ApiService HttpApi;
}
