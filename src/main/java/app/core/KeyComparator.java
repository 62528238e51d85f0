/*
 * Orders entries by a key taken from each entry through the selector. Kinds 0 and 1 sort
 * ascending, and kind 2 or any other value sorts descending by swapping the operands. Kotlin's
 * compareValues puts null before non-null and compares the rest through Comparable.
 */
package app.core;

import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

public final class KeyComparator implements Comparator {
    public final Selector keySelector;
    /**
     * Only 0 and 1 mean ascending; every other value means descending.
     */
    public final int kind;

    public KeyComparator(Selector keySelector, int i) {
        this.kind = i;
        this.keySelector = keySelector;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(this.keySelector.select(((Entry) obj).key), this.keySelector.select(((Entry) obj2).key));
            case 1:
                return ComparisonsKt.compareValues(this.keySelector.select(((Entry) obj).key), this.keySelector.select(((Entry) obj2).key));
            case 2:
                return ComparisonsKt.compareValues(this.keySelector.select(((Entry) obj2).key), this.keySelector.select(((Entry) obj).key));
            default:
                return ComparisonsKt.compareValues(this.keySelector.select(((Entry) obj2).key), this.keySelector.select(((Entry) obj).key));
        }
    }
}
