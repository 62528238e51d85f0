/*
 * A raw Comparator whose order is chosen by the kind fixed at construction. Only kind 8 has an
 * order: it compares Map.Entry objects by their String keys.
 */
package app.core;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparators merged into one class; kind picks the order.
 * 8: map entries by key, ascending (AnnouncementReadStore saves read records in this order, so the
 * stored JSON does not depend on the map's order).
 */
public final class EntryComparator implements Comparator {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 8:
                // compareValues sorts a null key before every other key. A key that is not a
                // String throws ClassCastException.
                return ComparisonsKt.compareValues((String) ((Map.Entry) a).getKey(), (String) ((Map.Entry) b).getKey());
            default:
                // Any other kind fails on its first comparison, not when the comparator is
                // constructed.
                throw new IllegalStateException("EntryComparator kind " + this.kind + " has no order");
        }
    }
}
