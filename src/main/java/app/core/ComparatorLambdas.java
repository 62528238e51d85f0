/*
 * One Comparator class whose compare branches on kind. For kind 2, inner is a nested comparator;
 * for kind 3, it is a key function. A kind 2 comparator can wrap a kind 3 one, which puts pinned
 * items first and orders each group by key.
 */
package app.core;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * The announcement list's comparators, by kind: 3 newest first by the key (a Function1 giving a Comparable; a
 * missing key sorts last), 2 pinned announcements first, ties ordered by the inner comparator.
 */
public final class ComparatorLambdas implements Comparator<Object> {
    public final int kind;
    public final Object inner;

    public ComparatorLambdas(int kind, Object inner) {
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        switch (kind) {
            case 2: {
                boolean pinnedA = ((ClientAnnouncement) a).pinned;
                boolean pinnedB = ((ClientAnnouncement) b).pinned;
                if (pinnedA != pinnedB) {
                    // A pinned a sorts before an unpinned b (returns -1), and the reverse returns
                    // 1; only equal pinning falls through to inner.
                    return pinnedA ? -1 : 1;
                }
                return ((Comparator<Object>) inner).compare(a, b);
            }
            case 3: {
                Comparable keyA = (Comparable) ((Function1) inner).invoke(a);
                Comparable keyB = (Comparable) ((Function1) inner).invoke(b);
                if (keyA == null || keyB == null) {
                    // Two null keys compare equal; a null key on only one side puts that element
                    // after the other.
                    return keyA == keyB ? 0 : keyA == null ? 1 : -1;
                }
                // The arguments are swapped to give descending order: keys 5 for a and 9 for b
                // give 9.compareTo(5) > 0, so b comes first.
                return keyB.compareTo(keyA);
            }
            default:
                // Any kind other than 2 or 3 fails at the first comparison.
                throw new IllegalStateException("no comparator of kind " + kind);
        }
    }
}
