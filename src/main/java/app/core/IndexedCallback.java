package app.core;

/** A click bound to one view model; kind 16 is the account gate's "check again" (the status is read again). */
public final class IndexedCallback implements Clock3 {
    public final int kind;
    public final Object target;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object now() {
        switch (this.kind) {
            case 16:
                ((AccountStatusViewModel) this.target).refresh();
                return UnitMarker.INSTANCE;
            default:
                throw new IllegalStateException("IndexedCallback kind " + this.kind);
        }
    }
}
