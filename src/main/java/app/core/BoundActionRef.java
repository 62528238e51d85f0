/*
 * Runs one bound method on its receiver, chosen by index; invoke and Clock3's now both lead to the
 * same call.
 */
package app.core;

import kotlin.jvm.functions.Function0;

/**
 * A bound reference to a no-argument view-model method, as the register form remembers it; index 28 toggles the
 * form's legal consent (`viewModel::toggleRegisterLegalAccepted`).
 */
public final class BoundActionRef extends FunctionRef implements Clock3, Function0 {
    public final int index;

    public BoundActionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int index) {
        super(arity, flags, owner, receiver, name, signature);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Any index but 28 throws IllegalStateException. The receiver must be a SearchController,
        // or the cast throws ClassCastException.
        if (this.index != 28) {
            throw new IllegalStateException("No bound method " + this.index);
        }
        ((SearchController) this.receiver).toggleRegisterLegalAccepted();
        return UnitMarker.INSTANCE;
    }

    @Override
    public final Object now() {
        return invoke();
    }
}
