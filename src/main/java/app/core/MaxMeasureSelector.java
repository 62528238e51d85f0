/*
 * Finds the largest value among the entries of an event bus and returns it as a Float. Mode 0
 * compares each entry's scorer score, and any other mode compares its weight. Both branches scan
 * the list once, keep the first maximum, and return 0.0f when the list is empty, so callers cannot
 * tell an empty list from a maximum of zero.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;

public final class MaxMeasureSelector extends ComposeLambdaBase implements Clock3 {
    /**
     * 0 compares scorer scores; any other value compares weights.
     */
    public final int mode;
    /**
     * Its entries field is cast to ArrayList in now, so another list type there fails at the cast.
     */
    public final EventBus items;

    public MaxMeasureSelector(EventBus eventBus, int i) {
        super(0);
        this.mode = i;
        this.items = eventBus;
    }

    @Override // app.core.Clock3
    public final Object now() {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = (ArrayList) this.items.entries;
                Object next;
                if (arrayList.isEmpty()) {
                    next = null;
                } else {
                    // The first entry starts as the current maximum, and the loop then scans
                    // indices 1 up to the last index.
                    next = arrayList.get(0);
                    float score = ((ScoredItem) next).info.scorer.score();
                    int lastIndex = CollectionsKt.getLastIndex(arrayList);
                    int i = 1;
                    // A single-entry list skips the loop and returns that entry's value.
                    if (1 <= lastIndex) {
                        while (true) {
                            Object obj = arrayList.get(i);
                            float score2 = ((ScoredItem) obj).info.scorer.score();
                            // Replaces only on a strictly greater value, so ties keep the earliest
                            // entry: for scores 2, 5, 5, 3 the winner is index 1 and 5 is
                            // returned. Float.compare ranks NaN above every number, so a NaN score
                            // wins.
                            if (Float.compare(score, score2) < 0) {
                                next = obj;
                                score = score2;
                            }
                            if (i == lastIndex) {
                                break;
                            }
                            i++;
                        }
                    }
                }
                ScoredItem scoredItem = (ScoredItem) next;
                // score() is read again from the winning item rather than taken from the local, so
                // it runs once more for that item.
                return scoredItem != null ? scoredItem.info.scorer.score() : 0.0f;
            default:
                ArrayList arrayList2 = (ArrayList) this.items.entries;
                Object next2;
                if (arrayList2.isEmpty()) {
                    next2 = null;
                } else {
                    next2 = arrayList2.get(0);
                    float weight = ((ScoredItem) next2).info.weight();
                    int lastIndex2 = CollectionsKt.getLastIndex(arrayList2);
                    int i2 = 1;
                    if (1 <= lastIndex2) {
                        while (true) {
                            Object obj2 = arrayList2.get(i2);
                            float weight2 = ((ScoredItem) obj2).info.weight();
                            // Same strict comparison as mode 0, applied to weight(); ties keep the
                            // earliest entry.
                            if (Float.compare(weight, weight2) < 0) {
                                next2 = obj2;
                                weight = weight2;
                            }
                            if (i2 == lastIndex2) {
                                break;
                            }
                            i2++;
                        }
                    }
                }
                ScoredItem scoredItem2 = (ScoredItem) next2;
                return scoredItem2 != null ? scoredItem2.info.weight() : 0.0f;
        }
    }
}
