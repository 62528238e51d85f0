/*
 * An immutable result of reading one owner's push cleanup debts. It holds the parsed debts, the
 * index keys whose entries could not be used, and a flag for a read that failed as a whole. Both
 * collections are raw types, so callers must cast their elements.
 */
package app.core;

import java.util.List;
import java.util.Set;

/**
 * One owner's push cleanup debts as PushCleanupStore.loadDebts read them: the good entries, the
 * index keys whose entry was missing or bad, and whether the read failed as a whole.
 */
public final class DebtLoad {
    public final List debts;
    public final Set staleKeys;
    public final boolean failed;

    public DebtLoad(List debts, Set staleKeys, boolean failed) {
        this.debts = debts;
        this.staleKeys = staleKeys;
        this.failed = failed;
    }
}
