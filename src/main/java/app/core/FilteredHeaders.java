package app.core;

import java.util.List;

public final class FilteredHeaders {

    public final SemanticsScope root;

    public final NodeSet filtered;

    /**
     * Keeps only the children of root whose data matches the predicate, preserving their order.
     */
    public FilteredHeaders(SemanticsEntry root, Predicate predicate) {
        this.root = root.root;
        filtered = new NodeSet(SemanticsEntry.childrenOf(4, root).size());
        List merged = SemanticsEntry.childrenOf(4, root);
        int count = merged.size();
        for (int i = 0; i < count; i++) {
            SemanticsEntry entry = (SemanticsEntry) merged.get(i);
            if (predicate.matches(entry.data)) {
                filtered.add(entry.data);
            }
        }
    }
}
