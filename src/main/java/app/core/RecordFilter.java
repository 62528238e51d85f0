/*
 * One class plays three roles chosen by kind: kind 4 is a selector reached through invoke, kinds 5
 * and 6 are comparators reached through compare, and any other pairing throws
 * IllegalStateException. Example: with retained ids {a} and entries a→5, b→9, c→3, the selector
 * gives false for a and true for b and c. False sorts first, so a leads, then b comes before c as
 * the later read time.
 */
package app.core;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * The pieces of AnnouncementReadStore.trimReadRecords' order, merged into one class; kind picks the
 * branch and captured is what it holds.
 * 4 (selector, captures the ids to retain): false for a record whose key is retained, so retained
 * records sort first.
 * 6 (compareBy, captures a selector): compares the selector's values.
 * 5 (thenByDescending read time, captures the first comparator): ties of the first comparator go
 * to the later read time.
 */
public final class RecordFilter implements Function1, Comparator {
    public final int kind;
    public final Object captured;

    public RecordFilter(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 4:
                // Entry keys are tested against the captured set; a value that isn't a Map.Entry,
                // or a captured object that isn't a Set, throws ClassCastException.
                return !((Set) this.captured).contains(((Map.Entry) value).getKey());
            default:
                throw new IllegalStateException("RecordFilter kind " + this.kind + " is not a function");
        }
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 6: {
                Function1 selector = (Function1) this.captured;
                return ComparisonsKt.compareValues((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
            }
            case 5: {
                int first = ((Comparator) this.captured).compare(a, b);
                if (first != 0) {
                    return first;
                }
                // b's value is compared with a's, reversing the order, so the later read time
                // sorts first.
                return ComparisonsKt.compareValues((Comparable) ((Map.Entry) b).getValue(), (Comparable) ((Map.Entry) a).getValue());
            }
            default:
                throw new IllegalStateException("RecordFilter kind " + this.kind + " is not a comparator");
        }
    }
}
