package app.core;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Stand-in for Compose's LazyListScope and LazyListIntervalContent: running the list's content
 * lambda on it collects the items (each with its key and content), and {@link #compose} composes
 * every item, since nothing is measured to say which are visible.
 */
public class LazyListScope implements LazyListContent, ListContentScope, ListContentBuilder {
    /** The receiver handed to each item's content (LazyItemScope). */
    static final Object ITEM_SCOPE = new MaterialNodes.Scope("lazy item");

    private final List<Interval> intervals = new ArrayList<>();

    /** Collects the items that content (LazyListScope.() -> Unit) declares. */
    public LazyListScope(Function1 content) {
        if (content != null) {
            content.invoke(this);
        }
    }

    /** item(key, contentType, content) with the call's defaults mask. */
    public static void item$default(LazyListScope scope, Object key, Object content, int defaults) {
        scope.item(key, null, content);
    }

    public void item(Object key, Object contentType, Object content) {
        intervals.add(new Interval(1, key, content, false));
    }

    @Override
    public void addItems(int count, Object key, Object contentType, Object itemContent) {
        intervals.add(new Interval(count, key, itemContent, true));
    }

    /** How many items the content declared. */
    public int getItemCount() {
        int count = 0;
        for (Interval interval : intervals) {
            count += interval.count;
        }
        return count;
    }

    /** Composes every item under the current node, each in a group keyed by its key. */
    void compose(CoroutineScope3 composer) {
        int index = 0;
        for (Interval interval : intervals) {
            for (int i = 0; i < interval.count; i++, index++) {
                Object key = interval.keyOf(i);
                // Keys are used as given, with no check that they are unique or that a Bundle can
                // hold them; Compose's lazy list throws for either.
                composer.startMovableGroup(-1029, key != null ? key : index);
                try {
                    Object content = interval.content;
                    if (interval.indexed && content instanceof Function4) {
                        ((Function4) content).invoke(ITEM_SCOPE, i, composer, 0);
                    } else if (content instanceof Function3) {
                        ((Function3) content).invoke(ITEM_SCOPE, composer, 0);
                    } else {
                        MaterialNodes.content(content, composer);
                    }
                } finally {
                    composer.endReplaceGroup();
                }
            }
        }
    }

    private static final class Interval {
        final int count;
        final Object key;
        final Object content;
        final boolean indexed;

        Interval(int count, Object key, Object content, boolean indexed) {
            this.count = count;
            this.key = key;
            this.content = content;
            this.indexed = indexed;
        }

        Object keyOf(int index) {
            if (indexed) {
                return key instanceof Function1 ? ((Function1) key).invoke(index) : null;
            }
            return key;
        }
    }
}
