package app.core;

/** The snapshot a {@link StateSnapshot} exposes (an {@link EmptyState} has none). */
public interface Snapshot {
}
