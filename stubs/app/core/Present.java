package app.core;

/** Stand-in: Guava's Optional.Present (package-private there): an Optional that holds a value. */
public final class Present<T> extends Optional<T> {
    public final T reference;

    public Present(T reference) {
        this.reference = reference;
    }
}
