/*
 * A TreeSet whose ordering and duplicate detection both come from the given comparator.
 */
package app.core;

import java.util.Comparator;
import java.util.TreeSet;

public final class SortedEntrySet extends TreeSet {
    public SortedEntrySet(Comparator comparator) {
        super(comparator);
    }
}
