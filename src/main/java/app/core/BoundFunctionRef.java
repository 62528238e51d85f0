/*
 * Dispatches a one-argument call to a bound view-model method, chosen by index, and passes the
 * argument through a cast.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a one-argument view-model method, as Home remembers it; index 5 is Home's routing mode
 * choice (`viewModel::onRoutingModeChanged`).
 */
public final class BoundFunctionRef extends FunctionReferenceImpl implements Function1 {
    public final int index;

    public BoundFunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int index) {
        super(arity, receiver, owner, name, signature, flags);
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        // Only index 5 is handled; any other index throws IllegalStateException. The receiver must
        // be a VpnViewModel and the argument a ResultItem, or the casts throw ClassCastException.
        if (this.index != 5) {
            throw new IllegalStateException("No bound method " + this.index);
        }
        ((VpnViewModel) this.receiver).onRoutingModeChanged((ResultItem) value);
        return UnitMarker.INSTANCE;
    }
}
