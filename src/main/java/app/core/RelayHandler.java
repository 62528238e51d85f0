/*
 * Operation that takes the remembered value from object slot 0 of its frame and appends it to the
 * tracker's pending list; DEFAULT is a shared instance.
 */
package app.core;

public final class RelayHandler extends OperationBase {
    public static final RelayHandler DEFAULT = new RelayHandler(0, 1, 1);

    @Override
    public final void process(OperationArgs frame, NodeApplier envelope, SlotEditor apply, RememberTracker state) {
        RememberedValue value = (RememberedValue) frame.getObject(0);
        state.pending.add(value);
    }

    public RelayHandler(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
