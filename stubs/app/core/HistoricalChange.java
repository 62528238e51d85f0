package app.core;

/**
 * Stand-in: Compose's HistoricalChange, a pointer position batched into a later change. The
 * position is packed as x float bits in the high 32 bits and y float bits in the low 32 bits.
 */
public final class HistoricalChange {
    public final long uptimeMillis;
    public final long c;

    public HistoricalChange(long uptimeMillis, long position) {
        this.uptimeMillis = uptimeMillis;
        this.c = position;
    }
}
