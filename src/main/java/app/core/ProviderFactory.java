package app.core;

/** A value read when needed; kind 25 is the residential DNS resolver's clock (monotonic milliseconds). */
public final class ProviderFactory implements Clock3 {
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object now() {
        if (kind == 25) {
            return System.nanoTime() / 1_000_000L;
        }
        throw new IllegalStateException("ProviderFactory kind " + kind);
    }
}
