/*
 * Router state for a probe in progress: holds the probe's future and whether it is speculative,
 * with value equality over both fields.
 */
package app.core;

import java.util.concurrent.CompletableFuture;

public final class Probing implements RouterState {
    public final CompletableFuture future;
    public final boolean speculative;

    public Probing(CompletableFuture future, boolean speculative) {
        this.future = future;
        this.speculative = speculative;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Probing)) return false;
        Probing that = (Probing) other;
        // CompletableFuture does not override equals, so two states match only when they share the
        // same future object.
        if (!future.equals(that.future)) return false;
        if (speculative != that.speculative) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int h = future.hashCode();
        h = (h * 31 + Boolean.hashCode(speculative));
        return h;
    }

    @Override
    public final String toString() {
        return MiscUtils.appendBoolString(new StringBuilder().append("Probing(future=").append(future)
            .append(", speculative="), speculative, ")");
    }
}
