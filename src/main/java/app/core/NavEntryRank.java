/*
 * Ranks navigation entries for Comparable ordering by the single-top flag, then depth, then
 * argument count, then the restored flag. The destination is required but plays no part in the
 * ordering. compareTo only casts and delegates, so comparing against another type throws
 * ClassCastException.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.os.BaseBundle;
import android.os.Bundle;

public final class NavEntryRank implements Comparable {
    public final NavDestination destination;
    public final Bundle arguments;
    public final boolean isSingleTop;
    public final int depth;
    public final boolean isRestored;

    public NavEntryRank(NavDestination destination, Bundle arguments, boolean isSingleTop, int depth, boolean isRestored) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        this.destination = destination;
        this.arguments = arguments;
        this.isSingleTop = isSingleTop;
        this.depth = depth;
        this.isRestored = isRestored;
    }

    /**
     * Returns 1 or -1 from the first rule that separates the two entries: single-top beats not
     * single-top, greater depth beats smaller, having arguments beats none, more arguments beat
     * fewer, and restored beats not restored. It returns 0 when no rule separates them. Example:
     * both single-top, both at depth 2, this with a 3-key bundle and the other with 1 key gives 1.
     */
    public final int compareDestination(NavEntryRank other) {
        Intrinsics.checkNotNullParameter(other, "other");
        boolean otherIsSingleTop = other.isSingleTop;
        boolean thisIsSingleTop = this.isSingleTop;
        if (!thisIsSingleTop || otherIsSingleTop) {
            if (thisIsSingleTop || !otherIsSingleTop) {
                int depthDiff = depth - other.depth;
                if (depthDiff > 0) {
                    return 1;
                }
                if (depthDiff >= 0) {
                    BaseBundle otherArgs = other.arguments;
                    BaseBundle args = this.arguments;
                    if (args != null && otherArgs == null) {
                        return 1;
                    }
                    // This test is false only when this has no bundle and the other has one, which
                    // falls through to -1.
                    if (args != null || otherArgs == null) {
                        if (args != null) {
                            int size = args.size();
                            Intrinsics.checkNotNull(otherArgs);
                            int sizeDiff = size - otherArgs.size();
                            if (sizeDiff > 0) {
                                return 1;
                            }
                            if (sizeDiff < 0) {
                                return -1;
                            }
                        }
                        boolean otherIsRestored = other.isRestored;
                        boolean thisIsRestored = this.isRestored;
                        if (thisIsRestored && !otherIsRestored) {
                            return 1;
                        }
                        if (thisIsRestored || !otherIsRestored) {
                            return 0;
                        }
                    }
                }
            }
            return -1;
        }
        return 1;
    }

    @Override
    public final int compareTo(Object obj) {
        return compareDestination((NavEntryRank) obj);
    }
}
