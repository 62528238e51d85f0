package app.core;

/**
 * Stand-in: the shrinker merged several Kotlin runtime exceptions into one class with a selector; kind 0
 * is thrown where no branch of a when matches, or after a call that never returns.
 */
public final class ParcelReadException extends RuntimeException {
    public final int kind;

    public ParcelReadException(int kind) {
        super(kind == 0 ? "No branch matched" : "Unexpected state " + kind);
        this.kind = kind;
    }
}
