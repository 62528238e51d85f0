/*
 * Comparator that scores AspectRatio values against a fixed anchor with a ScoreFunction.
 */
package app.core;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    public final ScoreFunction scorer;
    public final AspectRatio anchor;

    public ScoreComparator(ScoreFunction scorable, AspectRatio anchor) {
        this.scorer = scorable;
        this.anchor = anchor;
    }

    // Orders by descending score against the anchor.
    @Override
    public final int compare(Object obj, Object obj2) {
        AspectRatio it = (AspectRatio) obj;
        AspectRatio that = (AspectRatio) obj2;
        AspectRatio anchor = this.anchor;
        ScoreFunction scorer = this.scorer;
        float pos1 = scorer.score(it, anchor);
        float pos2 = scorer.score(that, anchor);
        // The arguments are swapped, e.g. scores 0.9 and 0.4 give a negative result, so the 0.9
        // item sorts first.
        return Float.compare(pos2, pos1);
    }
}
