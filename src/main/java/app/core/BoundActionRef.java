package app.core;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a no-argument view-model method (`viewModel::toggleRegisterLegalAccepted`);
 * index picks the method.
 */
public final class BoundActionRef extends FunctionReferenceImpl implements Clock3 {
    public final int index;

    public BoundActionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int index) {
        super(arity, receiver, owner, name, signature, flags);
        this.index = index;
    }

    @Override
    public final Object now() {
        if (this.index != 28) {
            throw new IllegalStateException("No bound action " + this.index);
        }
        ((SearchController) this.receiver).toggleRegisterLegalAccepted();
        return UnitMarker.INSTANCE;
    }
}
