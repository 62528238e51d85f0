/*
 * An EndState that only holds the SpecKind2 it wraps, with no behavior of its own.
 */
package app.core;

public final class WrapperAdapter implements EndState {
    public final SpecKind2 delegate;

    public WrapperAdapter(SpecKind2 delegate) {
        this.delegate = delegate;
    }
}
